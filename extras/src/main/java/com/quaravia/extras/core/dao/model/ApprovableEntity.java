/*
 * Adds approval state (a flag, the approver and a time) on top of the submit fields, mapped to
 * columns through the getters. initialize runs the whole superclass chain, then clears all three.
 */
package com.quaravia.extras.core.dao.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@MappedSuperclass
public abstract class ApprovableEntity extends SubmitableEntity {
	private static final long serialVersionUID = -7755191628601554732L;

	/**
	 * Return approved.
	 */
	@Column( name = "APPROVED", length = 1 )
	public Boolean getApproved() {
		return approved;
	}

	/**
	 * Return approvedBy.
	 */
	@Column( name = "APPROVED_BY", length = 40 )
	public String getApprovedBy() {
		return approvedBy;
	}

	/**
	 * Return approvedTime.
	 */
	@Temporal( TemporalType.TIMESTAMP )
	@Column( name = "APPROVED_TIME" )
	public Date getApprovedTime() {
		return approvedTime;
	}

	@Override
	public void initialize() {
		super.initialize();

		// After initialize, approved reads null, while a freshly constructed object starts with
		// false from the field initializer.
		setApproved( null );
		setApprovedBy( null );
		setApprovedTime( null );
	}

	/**
	 * Set approved.
	 */
	public void setApproved( final Boolean approved ) {
		this.approved = approved;
	}

	/**
	 * Set approvedBy.
	 */
	public void setApprovedBy( final String approvedBy ) {
		this.approvedBy = approvedBy;
	}

	/**
	 * Set approvedTime.
	 */
	public void setApprovedTime( final Date approvedTime ) {
		this.approvedTime = approvedTime;
	}

	private Boolean approved = false;
	private String approvedBy;
	private Date approvedTime;
}
