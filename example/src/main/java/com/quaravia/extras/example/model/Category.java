/*
 * Maps a category tree node to EX_CATEGORY; name, parent, children, seq and lineage come from
 * TreeEntity, and only the id is declared here.
 */
package com.quaravia.extras.example.model;

import com.quaravia.extras.core.dao.model.TreeEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A node of the example's category tree.
 */
@Entity
@Table(name = "EX_CATEGORY")
public class Category extends TreeEntity<Category> {
	private static final long serialVersionUID = 1L;

	private Long id;

	public Category() {
	}

	public Category(String name) {
		setName(name);
	}

	/**
	 * allocationSize 1 draws one EX_SEQ value per insert; Item draws from EX_SEQ too, so ids don't
	 * repeat across both tables.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "categorySeq")
	@SequenceGenerator(name = "categorySeq", sequenceName = "EX_SEQ", allocationSize = 1)
	@Column(name = "ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
