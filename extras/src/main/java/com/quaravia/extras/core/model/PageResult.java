/*
 * Holds one page of query rows together with the paging numbers. Every field is set independently
 * through plain setters; nothing here derives totalPage or startIndex from the others, so whoever
 * fills the page must keep them consistent.
 */
package com.quaravia.extras.core.model;

import java.util.List;

/**
 * One page of a query's rows with the paging values it was fetched with.
 */
public class PageResult<T> {

	/**
	 * Starts at zero, so a page whose count was never set reports no rows.
	 */
	private int totalCount = 0;

	private int pageSize;

	private int totalPage;

	private int startIndex;

	private int currentPage;

	/**
	 * Stays null until setContents is called.
	 */
	private List<T> contents;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public List<T> getContents() {
		return contents;
	}

	public void setContents(List<T> contents) {
		this.contents = contents;
	}
}
