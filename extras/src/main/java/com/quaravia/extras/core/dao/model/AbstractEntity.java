/*
 * Gives every entity in this package identity by its Long id: equals and hashCode use the id once
 * it is set, and object identity before that. Three transient flags (dirty, editing, markRemoved)
 * stay out of the mapping. initialize clears the id and the flags, and each subclass's override
 * calls super first, then clears its own fields.
 */
package com.quaravia.extras.core.dao.model;

import java.io.Serializable;

import javax.persistence.Transient;

/**
 * 
 * 繼承此類別，子類別只要自行決定id的型態即可。
 * 
 */
public abstract class AbstractEntity implements Serializable {
	public static final String FIELD_ID = "id";
	
	/**
	 * serial Version UID.
	 */
	private static final long serialVersionUID = 7687101844541831460L;

	@Override
	public boolean equals( final Object obj ) {
		if(obj instanceof AbstractEntity) {
			// With a null id, only the same instance is equal, even if the other object has an id;
			// two distinct objects with id 7 are equal.
			return ( getId() == null ? super.equals( obj ) : getId().equals( ((AbstractEntity)obj).getId() ) );
		}
		return super.equals( obj );
	}

	/**
	 * Return id.
	 */
	public abstract Long getId();

	@Override
	public int hashCode() {
		// intValue keeps the low 32 bits, so ids 1 and 4294967297 both hash to 1.
		return ( getId() == null ? super.hashCode() : getId().intValue() );
	}

	public void initialize() {
		setId( null );
		setDirty( false );
		setEditing( false );
		setMarkRemoved( false );
	}
	
	@Transient
	public boolean isDirty() {
    	return dirty;
    }
	
	@Transient
	public boolean isEditing() {
    	return editing;
    }
	
	@Transient
	public boolean isMarkRemoved() {
    	return markRemoved;
    }
	
	/**
	 * @return True if this object has no id yet (null or 0); otherwise false.
	 */
	public @Transient boolean isNuw() {
		// Zero also counts as new, so an id of 0 returns true just as null does.
		if (getId() == null || getId().longValue() == 0) {
			return true;
		}
		return false;
	}
	
    public void setDirty(boolean dirty) {
	    this.dirty = dirty;
    }
	
    public void setEditing(boolean editing) {
	    this.editing = editing;
    }

    public abstract void setId( final Long id );
	
    public void setMarkRemoved(boolean markRemoved) {
	    this.markRemoved = markRemoved;
    }

	private boolean dirty;
	private boolean editing;
	private boolean markRemoved;
}
