/*
 * Adds submission state to versioned entities: a submit flag, who submitted and when, plus a
 * two-character status code. initialize runs the superclass chain, then resets submit to false and
 * clears the submitter and the time.
 */
package com.quaravia.extras.core.dao.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@MappedSuperclass
public abstract class SubmitableEntity extends VersionableEntity {
	private static final long serialVersionUID = -7755191628601554732L;

	/**
	 * Return status.
	 */
	@Column( name = "STATUS", length = 2 )
	public String getStatus() {
		// The STATUS column is limited to two characters by its length.
		return status;
	}

	/**
	 * Return submit.
	 */
	@Column( name = "SUBMIT", length = 1 )
	public Boolean getSubmit() {
		return submit;
	}

	/**
	 * Return submitBy.
	 */
	@Column( name = "SUBMIT_BY", length = 40 )
	public String getSubmitBy() {
		return submitBy;
	}

	/**
	 * Return submitTime.
	 */
	@Temporal( TemporalType.TIMESTAMP )
	@Column( name = "SUBMIT_TIME", length = 40 )
	public Date getSubmitTime() {
		return submitTime;
	}

	@Override
	public void initialize() {
		super.initialize();

		setSubmit( false );
		setSubmitBy( null );
		// status is left untouched by initialize, so it keeps whatever value it had before.
		setSubmitTime( null );
	}

	/**
	 * Set status.
	 */
	public void setStatus( String status ) {
		this.status = status;
	}

	/**
	 * Set submit.
	 */
	public void setSubmit( final Boolean submit ) {
		this.submit = submit;
	}

	/**
	 * Set submitBy.
	 */
	public void setSubmitBy( final String submitBy ) {
		this.submitBy = submitBy;
	}

	/**
	 * Set submitTime.
	 */
	public void setSubmitTime( final Date submitTime ) {
		this.submitTime = submitTime;
	}

	/**
	 * Starts false at construction, the same value initialize restores.
	 */
	private Boolean submit = false;
	private String status;
	private String submitBy;
	private Date submitTime;
}
