/*
 * Marks rows as deleted with a flag, plus who deleted them and when, instead of removing them, and
 * builds on versioned entities. initialize resets the flag to false and clears who and when.
 */
package com.quaravia.extras.core.dao.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@MappedSuperclass
public abstract class DeleteableEntity extends VersionableEntity {
	/**
	 * Matches the property name exposed by getDeleted.
	 */
	public static final String FIELD_DELETED = "deleted";
	private static final long serialVersionUID = -6474754994514329015L;

	@Column(name = "DELETED",length=1)
	public Boolean getDeleted() {
		return deleted;
	}

	/**
	 * Return deletedBy.
	 */
	@Column(name = "DELETE_BY",insertable = false)
	public String getDeletedBy() {
		// DELETE_BY and DELETE_DATE are insertable=false, so values set before the first save are
		// not written; only updates store them.
		return deletedBy;
	}

	/**
	 * Return deletedDate.
	 */
	@Temporal( TemporalType.TIMESTAMP )
	@Column(name = "DELETE_DATE",insertable = false)
	public Date getDeletedDate() {
		return deletedDate;
	}

	@Override
	public void initialize() {
		super.initialize();

		setDeleted( false );
		setDeletedDate( null );
		setDeletedBy( null );
	}

	public void setDeleted( final Boolean deleted ) {
		this.deleted = deleted;
	}

	/**
	 * Set deletedBy.
	 */
	public void setDeletedBy( final String deletedBy ) {
		this.deletedBy = deletedBy;
	}

	/**
	 * Set deletedDate.
	 */
	public void setDeletedDate( final Date deletedAt ) {
		this.deletedDate = deletedAt;
	}

	private Boolean deleted = false;
	private Date deletedDate;
	private String deletedBy;

}
