/*
 * Records who created and who last updated a row, on top of the timestamps; initialize clears both
 * names after the superclass reset.
 */
package com.quaravia.extras.core.dao.model;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class BlameableEntity extends TimestampableEntity {
	private static final long serialVersionUID = -1683290940520353667L;

	/**
	 * Return createdBy.
	 */
	@Column(name ="CREATE_BY", updatable = false )
	public String getCreatedBy() {
		// CREATE_BY is updatable=false, so JPA writes this name only on insert, and later changes
		// to it are not saved.
		return createdBy;
	}
	
	/**
	 * Return updatedBy.
	 */
	@Column(name = "UPDATE_BY")
	public String getUpdatedBy() {
		return updatedBy;
	}

	@Override
	public void initialize() {
		super.initialize();

		setCreatedBy( null );
		setUpdatedBy( null );
	}

	/**
	 * Set createdBy.
	 */
	public void setCreatedBy( final String createBy ) {
		this.createdBy = createBy;
	}

	/**
	 * Set updatedBy.
	 */
	public void setUpdatedBy( final String updateBy ) {
		this.updatedBy = updateBy;
	}

	private String createdBy;
	
	private String updatedBy;
}
