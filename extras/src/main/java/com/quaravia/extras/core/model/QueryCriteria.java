package com.quaravia.extras.core.model;

import com.quaravia.extras.constants.ExtrasConstants;
import com.quaravia.extras.core.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.hibernate.criterion.Order;

/**
 * Holds query filter values as map entries, plus paging and sorting state. A key whose value is a
 * blank string counts as absent.
 */
public class QueryCriteria<K, V> extends HashMap<K, V> implements Map<K, V> {

	public static final String DIRECTION_ASC = "asc";

	public static final String DIRECTION_DESC = "desc";

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -4247618078358040390L;

	/**
	 * 排序方向
	 */
	private String direction = DIRECTION_ASC;
	/**
	 * 排序字段
	 */
	private String sort = null;

	/**
	 * Hibernate 排序字段
	 */
	private Order[] orders;

	/**
	 * 开始索引
	 */
	private int startIndex;

	/**
	 * 页码
	 */
	private int page;

	/**
	 * 分页大小
	 */
	private int pageSize = ExtrasConstants.PAGE_SIZE;

	private int totalCount;

	public QueryCriteria() {
		this.startIndex = 0;

	}

	public QueryCriteria(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * A present key with a non-String value, including null, counts as present. A String value
	 * counts only when it is not blank.
	 */
	public boolean containsKey(Object key) {
		if (super.containsKey(key)) {
			if (!(this.get(key) instanceof String)) {
				return true;
			}
			if (!StringUtil.isNullOrBlank((String) this.get(key))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * @return the direction
	 */
	public String getDirection() {
		return direction;
	}

	/**
	 * @return the orders
	 */
	public Order[] getOrders() {
		return orders;
	}

	/**
	 * @return the page
	 */
	public int getPage() {
		return page;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @return the sort
	 */
	public String getSort() {
		return sort;
	}

	/**
	 * @return the startIndex
	 */
	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * @return the totalCount
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * @return the totalPage
	 */
	public int getTotalPage() {
		return totalPage;
	}

	private int totalPage;

	/**
	 * Only a non-blank String value makes the criteria non-empty. Null values and values of other
	 * types are ignored here.
	 */
	public boolean isEmpty() {
		if (super.isEmpty()) {
			return true;
		}

		for (Object key : keySet()) {
			Object v = get(key);
			if (v != null) {
				if (v instanceof String) {
					if (!StringUtil.isNullOrBlank((String) v)) {
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Clears the filters and the sort field. Page, pageSize, direction and orders keep their
	 * values.
	 */
	public void reset() {
		this.startIndex = 0;
		this.sort = null;
		clear();
	}

	/**
	 * @param direction the direction to set
	 */
	public void setDirection(String direction) {
		// The check ignores case, so "DESC" is stored as given. Any other value, including null,
		// falls back to ascending.
		if (DIRECTION_ASC.equalsIgnoreCase(direction) || DIRECTION_DESC.equalsIgnoreCase(direction))
			this.direction = direction;
		else {
			this.direction = DIRECTION_ASC;
		}

	}

	/**
	 * @param orders the orders to set
	 */
	public void setOrders(Order[] orders) {
		this.orders = orders;
	}

	/**
	 * @param page the page to set
	 */
	public void setPage(int page) {
		this.page = page;
		// Page 3 with pageSize 20 gives startIndex 40, and page 0 or 1 gives 0. Uses the current
		// pageSize, so set the page size before the page.
		this.startIndex = page > 1 ? (page - 1) * getPageSize() : 0;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @param orderField the sort to set
	 */
	public void setSort(String orderField) {
		this.sort = orderField;
	}

	/**
	 * @param startIndex the startIndex to set
	 */
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * @param totalPage the totalPage to set
	 */
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
