/*
 * Maps an item to EX_ITEM with a sequence id, a code of up to 20 characters and a name of up to
 * 100, inheriting the deleted flag from EditableEntity. One named query finds items by a code
 * pattern in code order; the other renames every row with an exact code.
 */
package com.quaravia.extras.example.model;

import com.quaravia.extras.core.dao.model.EditableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Filter;
import org.hibernate.annotations.FilterDef;

/**
 * A coded item: soft-deleted through DeleteableEntity, looked up by code and name; the filter
 * notDeleted hides the deleted ones.
 */
@Entity
@Table(name = "EX_ITEM")
@NamedQueries({
		// findByCode binds :code inside a like, so the caller supplies any wildcards; rename
		// answers the number of rows changed.
		@NamedQuery(name = "Item.findByCode", query = "from Item i where i.code like :code order by i.code"),
		@NamedQuery(name = "Item.rename", query = "update Item i set i.name = :name where i.code = :code") })
@FilterDef(name = "notDeleted")
@Filter(name = "notDeleted", condition = "DELETED = 0")
public class Item extends EditableEntity {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;
	private String name;

	public Item() {
	}

	public Item(String code, String name) {
		this.code = code;
		this.name = name;
	}

	// Shares EX_SEQ with Category, one value per insert.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "itemSeq")
	@SequenceGenerator(name = "itemSeq", sequenceName = "EX_SEQ", allocationSize = 1)
	@Column(name = "ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "CODE", length = 20)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "NAME", length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
