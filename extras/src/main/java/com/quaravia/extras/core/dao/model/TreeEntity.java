/*
 * Models a self-referencing tree of named, ordered nodes. Each node links to its parent and to
 * lazily loaded children, and derives depth, lineage and sequence from the parent chain whenever
 * their getters run. PARENT_ID is mapped twice; the parent association is read-only, so parentId
 * is the field that writes the link. Siblings sort by seq through compareTo, and getDisplayName
 * reads the depth field, so getDepth or setDepth must run first.
 */
package com.quaravia.extras.core.dao.model;

import com.quaravia.extras.core.util.StringUtil;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToMany;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@MappedSuperclass
@SuppressWarnings( "rawtypes" )
public abstract class TreeEntity< T extends TreeEntity >
		extends VersionableEntity implements Comparable< T > {
	private static final long serialVersionUID = 9122288078023262971L;

	@Override
	public int compareTo( T o ) {
		// A null seq on either side counts as 0, so null and 0 sort together before 1.
		Integer seq2 = o.getSeq();
		if( seq2 == null ) {
			seq2 = 0;
		}
		Integer seq1 = this.seq;
		if( seq1 == null ) {
			seq1 = 0;
		}
		return seq1.compareTo( seq2 );
	}

	/**
	 * Return children.
	 */
	@OneToMany( fetch = FetchType.LAZY, mappedBy = "parent" )
	@Cache( usage = CacheConcurrencyStrategy.READ_WRITE )
	public Set< T > getChildren() {
		return this.children;
	}

	/**
	 * Return depth, computed from the parent chain.
	 */
	@Column( name = "DEPTH", precision = 5, scale = 0 )
	public Integer getDepth() {
		// Recomputed on each call by walking every ancestor, then stored in the field: a root
		// gives 1, its child 2 and a grandchild 3.
		this.depth = this.parent == null ? 1 : this.parent.getDepth()
				.intValue() + 1;
		return this.depth;
	}

	/**
	 * Return displayName, indented by depth.
	 */
	@Transient
	public String getDisplayName() {
		// Unboxing throws NullPointerException if depth was never set or computed.
		if( this.depth > 1 ) {
			String mark = "\uff0d";
			// For depth 3, the dash-prefixed name and the two ideographic spaces go to addLeft
			// with a count of 2; depth 1 or less gets "+ " instead.
			this.displayName = StringUtil.addLeft( mark + this.name,
					"\u3000\u3000", this.depth - 1 );
		} else {
			this.displayName = "+ " + this.name;
		}
		return this.displayName;
	}

	/**
	 * Return lineage, computed from the parent chain.
	 */
	@Column( name = "LINEAGE" )
	public String getLineage() {
		// Root id 5 gives "0.5.", and its child with id 9 gives "0.5.9."; an unsaved id appears as
		// "null".
		this.lineage = ( this.parent == null ? "0." : this.parent.getLineage() )
				+ getId() + ".";
		return this.lineage;
	}

	/**
	 * Return name.
	 */
	@Column( name = "NAME", unique = true, nullable = false, length = 200 )
	public String getName() {
		return this.name;
	}

	/**
	 * Return parent.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@Cache( usage = CacheConcurrencyStrategy.READ_WRITE )
	@JoinColumn( name = "PARENT_ID", insertable = false, updatable = false )
	public T getParent() {
		return this.parent;
	}

	/**
	 * Return parentId.
	 */
	@Column( name = "PARENT_ID", precision = 20, scale = 0 )
	public Long getParentId() {
		return this.parentId;
	}

	/**
	 * Return seq.
	 */
	@Column( name = "SEQ", precision = 5, scale = 0 )
	public Integer getSeq() {
		// Auto-assignment happens only for a node that has a parent and whose seq is exactly 0; a
		// root keeps 0. Siblings with seq 1 and 3 give 4, and a parent with no children set gives
		// 1.
		if( this.parent != null ) {
			if( this.seq != null && this.seq == 0 ) {// auto-generate
				Set< T > chld = this.parent.getChildren();
				if( chld != null ) {
					// Reading a sibling's seq may auto-assign that sibling too; meanwhile this seq
					// reads as null, so that sibling skips it instead of recursing back here.
					this.seq = null;
					int max = 0;
					for( T t : chld ) {
						if( t != this && t.getSeq() != null ) {
							max = Math.max( max, t.getSeq() );

						}
					}
					this.seq = max + 1;
				} else {
					this.seq = 1;
				}
			}
		}
		return this.seq;
	}

	/**
	 * Return treeName.
	 */
	@Transient
	public String getTreeName() {
		String treeName = this.name;
		if( getParent() != null ) {
			// Ancestors come first, joined by ">": root A, child B and grandchild C give "A>B>C".
			treeName = getParent().getTreeName() + ">" + treeName;
		}
		return treeName;
	}

	/**
	 * Set children.
	 */
	public void setChildren( final Set< T > children ) {
		this.children = children;
	}

	/**
	 * Set depth.
	 */
	public void setDepth( Integer depth ) {
		this.depth = depth;
	}

	/**
	 * Set lineage.
	 */
	public void setLineage( final String lineage ) {
		this.lineage = lineage;
	}

	/**
	 * Set name.
	 */
	public void setName( final String name ) {
		this.name = name;
	}

	/**
	 * Set parent.
	 */
	public void setParent( final T parent ) {
		this.parent = parent;
	}

	/**
	 * Set parentId.
	 */
	public void setParentId( final Long parentId ) {
		this.parentId = parentId;
	}

	/**
	 * Set seq.
	 */
	public void setSeq( final Integer seq ) {
		this.seq = seq;
	}

	@Override
	@Transient
	public String toString() {
		return this.name;
	}

	protected Long parentId;
	protected Integer depth;
	protected String lineage;

	protected T parent;
	protected String name;
	protected Set< T > children;

	protected String displayName;
	protected Integer seq = 0;

}
