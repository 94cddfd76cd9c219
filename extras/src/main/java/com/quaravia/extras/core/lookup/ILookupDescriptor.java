/*
 * Describes one lookup source: getQueryHql builds HQL text and fills its named parameters,
 * buildResult maps the returned rows to value/label items, and the getters give the property names
 * read.
 */
package com.quaravia.extras.core.lookup;

import com.quaravia.extras.core.model.ValueLabelItem;

import java.util.List;
import java.util.Map;

public interface ILookupDescriptor {

	public abstract String getQueryHql(String code, String label,
			Object[] conditionValues, Map<String, Object> params);

	public abstract List<ValueLabelItem> buildResult(List paramList);

	public abstract String getIdFieldName();

	public abstract String getCodeFieldName();

	public abstract String getLabelFieldName();

	public abstract String getDescriptionFieldName();
}
