/*
 * Adds an editable flag, stored in EDITABLE, on top of the soft-delete fields.
 */
package com.quaravia.extras.core.dao.model;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * 具有EDITABLE屬性的Entity抽象類別，決定能否更新。
 */
@MappedSuperclass
public abstract class EditableEntity extends DeleteableEntity {
	private static final long serialVersionUID = -8037166258216411107L;
	
	/**
	 * Return editable.
	 */
	@Column(name ="EDITABLE",length=1)
	public Boolean getEditable() {
		return editable;
	}

	@Override
	public void initialize() {
		super.initialize();

		// initialize sets false, whereas a newly constructed object starts with Boolean.TRUE from
		// the field initializer.
		setEditable( false );
	}

	/**
	 * Set editable.
	 */
	public void setEditable( final Boolean editable ) {
		this.editable = editable;
	}

	private Boolean editable = Boolean.TRUE;
}
