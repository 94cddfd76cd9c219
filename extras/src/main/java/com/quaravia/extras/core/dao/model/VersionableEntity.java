/*
 * Adds an optimistic-locking version through JPA @Version on top of the audit fields, and keeps it
 * non-null: the getter and the setter both turn null into 0, and initialize resets it to 0.
 */
package com.quaravia.extras.core.dao.model;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

@MappedSuperclass
public abstract class VersionableEntity extends BlameableEntity {
	private static final long serialVersionUID = -2131078288150855035L;
	public static final String FIELD_VERSION = "version";
	@Version
	@Column(name ="VERSION")
	public Long getVersion() {
		if(version==null){
			version=0l;
		}
		return version;
	}

	@Override
	public void initialize() {
		super.initialize();

		setVersion( 0L );
	}

	/**
	 * Set version.
	 */
	public void setVersion( final Long version ) {
		this.version = version;
		if(this.version==null){
			this.version=0l;
		}
	}

	private Long version = 0l;

	

}
