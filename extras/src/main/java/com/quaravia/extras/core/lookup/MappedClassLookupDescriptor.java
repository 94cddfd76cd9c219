/*
 * Builds HQL for a lookup over one mapped class and turns the returned entities into
 * ValueLabelItem objects. getQueryHql starts from buildSelectHQL, which gives "from Class alias
 * where alias.code is not null" plus the fixed additionalCondition entries before the first entry
 * containing ":". It then adds like filters on code and label, one condition per non-empty
 * condition value with parameters named "a", "b" and so on, and an order by clause. The caller's
 * params map receives the named values and must be non-null whenever code, label or a condition
 * value is given. buildResult reads id, code, label and, optionally, description by bean property
 * name.
 */
package com.quaravia.extras.core.lookup;

import com.quaravia.extras.core.model.ValueLabelItem;
import com.quaravia.extras.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class MappedClassLookupDescriptor implements ILookupDescriptor {

	/**
	 * Fallback alias used whenever alias is null or blank.
	 */
	private static final String ALIAS = "c";
	/** 其他查詢條件 */
	private String[] additionalCondition;
	/** 對應類型的 code */
	private String codeFieldName;
	/** 對應類的別名 */
	private String alias = ALIAS;
	/** 對應類型的描述欄位 */
	private String descriptionFieldName;
	/** distinct 名稱 */
	private String distinctName;
	/** 對應類型的 id */
	private String idFieldName = "id";
	/**
	 * Appended verbatim after "from Class alias " and before the where clause, for example "join
	 * c.region r".
	 */
	private String joinClaus;
	/** 對應類型的 label */
	private String labelFieldName;
	/**
	 * Its simple name is used as the entity name in the from clause.
	 */
	private Class objectClazz;
	/** 自訂排序子句 */
	private String[] ordersClaus;

	/**
	 * constructor
	 *
	 * @param objectClazz
	 */
	public MappedClassLookupDescriptor(Class objectClazz, String idFieldName, String codeFieldName, String labelFieldName) {
		// Passes a null description field, so buildResult leaves each item's description null.
		this(objectClazz, idFieldName, codeFieldName, labelFieldName, null);
	}

	/**
	 * constructor
	 *
	 * @param objectClazz
	 */
	public MappedClassLookupDescriptor(Class objectClazz, String idFieldName, String codeFieldName, String labelFieldName, String descriptionFieldName) {
		this.objectClazz = objectClazz;
		this.idFieldName = idFieldName;
		this.codeFieldName = codeFieldName;
		this.labelFieldName = labelFieldName;
		this.descriptionFieldName = descriptionFieldName;
	}

	/**
	 * A row whose property is missing or of the wrong type (for example, an id that is not a Long)
	 * is skipped after its stack trace prints, and the other rows are still returned.
	 */
	@SuppressWarnings("unchecked")
	public List<ValueLabelItem> buildResult(List list) {
		List<ValueLabelItem> result = new ArrayList<ValueLabelItem>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object next = it.next();
			try {
				Long id = (Long) PropertyUtils.getProperty(next, getIdFieldName());
				String code = (String) PropertyUtils.getProperty(next, getCodeFieldName());
				String label = (String) PropertyUtils.getProperty(next, getLabelFieldName());
				String description = null;
				// The description is read only when a description field name is set; otherwise it
				// stays null.
				if (!StringUtil.isNullOrBlank(getDescriptionFieldName())) {
					description = (String) PropertyUtils.getProperty(next, getDescriptionFieldName());
				}
				ValueLabelItem item = new ValueLabelItem(id, code, label, description);
				result.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * make up the hql
	 *
	 * @return
	 */
	private String buildSelectHQL() {
		// Example: class Country, alias "c", code "code" and conditions ["c.active = true",
		// "c.region = :a"] give " from Country c  where c.code is not null  and c.active = true".
		// Empty entries are skipped, and nothing after the first ":" entry is added here.
		StringBuffer sb = new StringBuffer();
		String clazzName = getObjectClazz().getSimpleName();
		String codeFieldName = getCodeFieldName();
		String[] additionalCondition = getAdditionalCondition();
		String joinClaus = getJoinClaus();
		String alias = getAlias();

		if (StringUtil.isNullOrBlank(alias)) {
			alias = ALIAS;
			this.setAlias(alias);
		}

		sb.append(new StringBuilder(" from ").append(clazzName).append(" ").append(alias).append(" ").toString());
		if (!StringUtil.isNullOrBlank(joinClaus)) {
			sb.append("").append(joinClaus);
		}
		sb.append(new StringBuilder(" where ").append(alias).append(".").toString()).append(codeFieldName).append(" is not null ");
		if (additionalCondition != null) {
			for (int i = 0; i < additionalCondition.length; i++) {
				if (additionalCondition[i] != null
						&& !"".equals(additionalCondition[i])) {
					// 遇到第一個帶參數的條件即停止，帶參數的條件由 getQueryHql 加入
					if (additionalCondition[i].indexOf(":") >= 0) {
                        break;
					} else{
						sb.append(" and ").append(additionalCondition[i]);
					}
				}
			}
		}
		return sb.toString();
	}

	public String[] getAdditionalCondition() {
		return this.additionalCondition;
	}

	/**
	 * Resets a null or whitespace-only alias to ALIAS, so callers of this getter get a non-blank
	 * alias.
	 */
	public String getAlias() {
		if (alias == null || "".equals(alias.trim())) {
			alias = ALIAS;
		}
		return this.alias;
	}

	public String getCodeFieldName() {
		return this.codeFieldName;
	}

	public String getDescriptionFieldName() {
		return this.descriptionFieldName;
	}

	public String getDistinctName() {
		return this.distinctName;
	}

	public String getIdFieldName() {
		return this.idFieldName;
	}

	public String getJoinClaus() {
		return this.joinClaus;
	}

	public String getLabelFieldName() {
		return this.labelFieldName;
	}

	public Class getObjectClazz() {
		return this.objectClazz;
	}

	public String[] getOrdersClaus() {
		return this.ordersClaus;
	}

	public String getQueryHql(String code, String label,
			Object[] conditionValues, Map<String, Object> params) {
		String codeFieldName = getCodeFieldName();
		String[] additionalCondition = getAdditionalCondition();
		String alias = getAlias();

		StringBuffer sb = new StringBuffer();
		sb.append(buildSelectHQL());
		String codeHQL = "";
		// The parameter is named after the code field and wrapped in %, for example code "TW" puts
		// code = "%TW%".
		if (!StringUtil.isNullOrBlank(code)) {
			codeHQL = codeHQL + "  " + alias + "." + codeFieldName + " like :"
					+ codeFieldName;
			params.put(codeFieldName, new StringBuilder("%").append(code)
					.append("%").toString());
		}

		String nameHQL = "";
		if (!StringUtil.isNullOrBlank(label)) {
			nameHQL = nameHQL + alias + "." + getLabelFieldName() + " like :"
					+ getLabelFieldName();
			params.put(getLabelFieldName(), new StringBuilder("%")
					.append(label).append("%").toString());
		}
		// With both filters set, " or " lets either match; with one set, for example only label
		// "Tai", the result is " and ( c.name like :name) ".
		String opt = " ";
		if (!StringUtil.isNullOrBlank(codeHQL)
				&& !StringUtil.isNullOrBlank(nameHQL)) {
			opt = " or ";
		}
		if (!StringUtil.isNullOrBlank(code)
				|| !StringUtil.isNullOrBlank(label)) {
			sb.append(" and (").append(codeHQL).append(opt).append(nameHQL)
					.append(") ");
		}

		// Ends at the first entry containing ":", or at the last index if none contains one; an
		// empty array leaves 0. With the example conditions above, it is 1.
		int paramStartIdx = 0;
		if (additionalCondition != null) {
			for (int i = 0; i < additionalCondition.length; i++) {
				paramStartIdx = i;
				if (additionalCondition[i] != null
						&& !"".equals(additionalCondition[i])
						&& additionalCondition[i].indexOf(":") >= 0) { // <----
																		// 通過包含:找到第一個參數位置
					break;
				}
			}
		}
		// Value i pairs with additionalCondition[paramStartIdx + i] and parameter letter 'a' + i
		// by position, so values [null, "X"] add only the second condition, with b = "X".
		// Conditions must use :a, :b and so on in that order. The value array must not be longer
		// than the conditions from paramStartIdx on.
		if (conditionValues != null) {
			for (int i = 0; i < conditionValues.length; i++) {
				if (conditionValues[i] != null
						&& !"".equals(conditionValues[i])) {
					sb.append(" and ").append(
							additionalCondition[paramStartIdx + i]);
					params.put((char) ('a' + i) + "", conditionValues[i]); // 參數名由 a 開始
				}
			}
		}
		// The ordersClaus entries are joined verbatim with commas; without them, results sort by
		// alias.code.
		sb.append(" order by ");
		if (ordersClaus != null && ordersClaus.length > 0) {
			for (int i = 0; i < ordersClaus.length; i++) {
				if (i != 0) {
					sb.append(",");
				}
				sb.append(ordersClaus[i]);
			}
		} else {
			sb.append(alias).append(".").append(codeFieldName);
		}
		return sb.toString();
	}

	public void setAdditionalCondition(String[] additionalCondition) {
		this.additionalCondition = additionalCondition;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setCodeFieldName(String codeFieldName) {
		this.codeFieldName = codeFieldName;
	}

	public void setDescriptionFieldName(String descriptionFieldName) {
		this.descriptionFieldName = descriptionFieldName;
	}

	public void setDistinctName(String distinctName) {
		this.distinctName = distinctName;
	}

	public void setIdFieldName(String idFieldName) {
		this.idFieldName = idFieldName;
	}

	public void setJoinClaus(String joinClaus) {
		this.joinClaus = joinClaus;
	}

	public void setLabelFieldName(String labelFieldName) {
		this.labelFieldName = labelFieldName;
	}

	public void setObjectClazz(Class clazz) {
		this.objectClazz = clazz;
	}

	public void setOrdersClaus(String[] ordersClaus) {
		this.ordersClaus = ordersClaus;
	}

	@Override
	public String toString() {
		final String TAB = "    ";
		// Arrays print through Object.toString, so they show type and hash rather than their
		// contents.
		return new StringBuilder("LookupClassDescriptor ( ")
				.append(super.toString()).append(TAB)
				.append("additionalCondition = ").append(additionalCondition)
				.append(TAB).append("codeFieldName = ").append(codeFieldName)
				.append(TAB).append("descriptionFieldName = ")
				.append(descriptionFieldName).append(TAB)
				.append("distinctName = ").append(distinctName).append(TAB)
				.append("nameFieldName = ").append(labelFieldName).append(TAB)
				.append("ordersClaus = ").append(ordersClaus).append(TAB)
				.append("objectClazz = ").append(objectClazz).append(TAB)
				.append(" )").toString();
	}
}
