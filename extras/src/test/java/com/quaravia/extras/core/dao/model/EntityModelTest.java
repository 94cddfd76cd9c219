/*
 * Tests the entity base classes through three minimal annotated subclasses that only add an id. It
 * covers id-based equality and the isNuw check, initialize resetting fields on every inheritance
 * level, a version that is never null, tree values derived from parent and children, sibling
 * ordering, and whether Hibernate maps the inherited properties.
 */
package com.quaravia.extras.core.dao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import org.hibernate.cfg.Configuration;
import org.hibernate.mapping.PersistentClass;
import org.junit.Test;

public class EntityModelTest {

	/**
	 * Adds only an id, so every other property tested comes from ApprovableEntity and its parents.
	 */
	@Entity
	public static class Approval extends ApprovableEntity {
		private Long id;

		@Id
		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}
	}

	@Entity
	public static class Record extends EditableEntity {
		private Long id;

		@Id
		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}
	}

	/**
	 * TreeEntity is typed with Node itself, so parent and children are Nodes.
	 */
	@Entity
	public static class Node extends TreeEntity<Node> {
		private Long id;

		@Id
		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}
	}

	/**
	 * Builds a node with id, name and parent but no children and no seq.
	 */
	private static Node node(Long id, String name, Node parent) {
		Node node = new Node();
		node.setId(id);
		node.setName(name);
		node.setParent(parent);
		return node;
	}

	@Test
	public void equalityAndHashFollowTheId() {
		Record a = new Record();
		Record b = new Record();
		// Two new entities with null ids are not equal.
		assertNotEquals(a, b);
		assertTrue(a.isNuw());
		a.setId(0L);
		// An id of 0 still counts as new.
		assertTrue(a.isNuw());
		a.setId(4L);
		b.setId(4L);
		assertEquals(a, b);
		// The hash is the id value, here 4.
		assertEquals(4, a.hashCode());
		assertFalse(a.isNuw());
	}

	@Test
	public void initializeResetsEveryLevel() {
		Approval approval = new Approval();
		approval.setId(1L);
		approval.setEditing(true);
		approval.setCreatedDate(new Date());
		approval.setCreatedBy("alice");
		approval.setVersion(3L);
		approval.setSubmit(true);
		approval.setApprovedBy("bob");
		// initialize must clear fields from each class level: id, editing flag, audit fields,
		// version back to 0, submit and approval values.
		approval.initialize();
		assertNull(approval.getId());
		assertFalse(approval.isEditing());
		assertNull(approval.getCreatedDate());
		assertNull(approval.getCreatedBy());
		assertEquals(Long.valueOf(0), approval.getVersion());
		assertFalse(approval.getSubmit());
		assertNull(approval.getApproved());
		assertNull(approval.getApprovedBy());

		Record record = new Record();
		record.setDeleted(true);
		record.setDeletedBy("carol");
		record.initialize();
		assertFalse(record.getDeleted());
		assertNull(record.getDeletedBy());
		// Editable comes back false after initialize even though it was never set.
		assertFalse(record.getEditable());
	}

	@Test
	public void versionIsNeverNull() {
		Record record = new Record();
		record.setVersion(null);
		// A null version reads back as 0.
		assertEquals(Long.valueOf(0), record.getVersion());
	}

	@Test
	public void treeNodesDeriveDepthLineageNamesAndSeq() {
		Node root = node(5L, "A", null);
		Node child = node(9L, "B", root);
		// Depth counts levels from 1 at the root.
		assertEquals(Integer.valueOf(1), root.getDepth());
		assertEquals(Integer.valueOf(2), child.getDepth());
		// Lineage starts with 0 and appends each id with a trailing dot: root 5, then child 9,
		// gives 0.5.9.
		assertEquals("0.5.9.", child.getLineage());
		// Tree name joins names from the root down with >.
		assertEquals("A>B", child.getTreeName());
		// The root's display name and the child's carry different prefixes before the name.
		assertEquals("+ A", root.getDisplayName());
		assertEquals("\u3000\u3000\uff0dB", child.getDisplayName());

		// With no seq set and the parent's children not set, the child reports 1.
		assertEquals(Integer.valueOf(1), child.getSeq());
		Node one = node(1L, "C", root);
		one.setSeq(1);
		Node three = node(3L, "D", root);
		three.setSeq(3);
		Node fresh = node(null, "E", root);
		root.setChildren(new HashSet<Node>(Arrays.asList(one, three)));
		// A new node under children numbered 1 and 3 gets one more than the highest, so 4.
		assertEquals(Integer.valueOf(4), fresh.getSeq());
		// A node without a parent reports 0.
		assertEquals(Integer.valueOf(0), node(2L, "F", null).getSeq());
		Node first = node(6L, "G", three);
		Node second = node(7L, "H", three);
		three.setChildren(new HashSet<Node>(Arrays.asList(first, second)));
		// Children without seq get 1 and 2, in either order, so both sides are compared as sets.
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 2)), new HashSet<Integer>(Arrays.asList(first.getSeq(), second.getSeq())));

		child.setSeq(null);
		List<Node> siblings = Arrays.asList(three, one, child);
		Collections.sort(siblings);
		// Sorting puts the node with null seq before seq 1 and 3.
		assertEquals(Arrays.asList(child, one, three), siblings);
	}

	@Test
	public void hibernateMapsEveryLevelAsAMappedSuperclass() {
		Configuration configuration = new Configuration();
		configuration.addAnnotatedClass(Approval.class).addAnnotatedClass(Record.class).addAnnotatedClass(Node.class);
		// Mappings are built from the annotations alone, with no database.
		configuration.buildMappings();
		PersistentClass approval = configuration.getClassMapping(Approval.class.getName());
		for (String property : new String[] { "createdDate", "updatedBy", "status", "submitTime", "approvedBy" }) {
			// getProperty fails for an unmapped name, so the loop only checks that each inherited
			// property is mapped.
			approval.getProperty(property);
		}
		// The version property must be the mapped optimistic-locking version.
		assertEquals("version", approval.getVersion().getName());
		PersistentClass record = configuration.getClassMapping(Record.class.getName());
		record.getProperty("deletedDate");
		record.getProperty("editable");
		PersistentClass node = configuration.getClassMapping(Node.class.getName());
		for (String property : new String[] { "parent", "parentId", "children", "depth", "lineage", "seq", "name" }) {
			node.getProperty(property);
		}
	}
}
