/*
 * Adds creation and last-update timestamps, mapped as TIMESTAMP columns, directly above the id
 * base class; initialize calls super, then clears both dates. The class itself never assigns them;
 * values come only through the setters.
 */
package com.quaravia.extras.core.dao.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@MappedSuperclass
public abstract class TimestampableEntity extends AbstractEntity {
	private static final long serialVersionUID = 5939583906107428150L;

	/**
	 * Return createdDate.
	 */
	@Temporal( TemporalType.TIMESTAMP )
	@Column(name ="CREATE_DATE",  updatable = false )
	public Date getCreatedDate() {
		// CREATE_DATE is updatable=false, so only the value present at insert is stored.
		return createdDate;
	}

	

	/**
	 * Return updatedDate.
	 */
	@Temporal( TemporalType.TIMESTAMP )
	@Column(name ="UPDATE_DATE")
	public Date getUpdatedDate() {
		return updatedDate;
	}

	

	@Override
	public void initialize() {
		super.initialize();

		setCreatedDate( null );
		setUpdatedDate( null );
	}

	

	/**
	 * Set createdDate.
	 */
	public void setCreatedDate( final Date createDate ) {
		this.createdDate = createDate;
	}

	

	/**
	 * Set updatedDate.
	 */
	public void setUpdatedDate( final Date updateDate ) {
		this.updatedDate = updateDate;
	}

	

	private Date createdDate;
	private Date updatedDate;
}
