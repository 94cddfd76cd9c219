/*
 * Read-only lookup row: all four values are fixed by the constructor, with no setters.
 */
package com.quaravia.extras.core.model;

/**
 * One lookup row: id, code, label and an optional description.
 */
public class ValueLabelItem {

	/**
	 * Boxed, so a row may carry a null id.
	 */
	private Long id;

	private String code;

	private String label;

	private String description;

	public ValueLabelItem(Long id, String code, String label, String description) {
		this.id = id;
		this.code = code;
		this.label = label;
		this.description = description;
	}

	public Long getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}
}
