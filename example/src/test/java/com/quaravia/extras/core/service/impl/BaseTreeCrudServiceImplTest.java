/*
 * Builds a root with three children in one transaction and checks seq numbering, moves among
 * siblings, and the lineage and tree name a child carries after its root is renamed.
 */
package com.quaravia.extras.core.service.impl;

import static org.junit.Assert.assertEquals;

import com.quaravia.extras.core.service.ITreeCrudService;
import com.quaravia.extras.example.ExampleTestSupport;
import com.quaravia.extras.example.model.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;

public class BaseTreeCrudServiceImplTest extends ExampleTestSupport {

	private final ITreeCrudService<Category> categories = bean("categoryService");

	/**
	 * Sets both the parent object and its id, as create needs for a child.
	 */
	private static Category child(Category parent, String name) {
		Category child = new Category(name);
		child.setParent(parent);
		child.setParentId(parent.getId());
		return child;
	}

	/**
	 * Siblings sorted and rendered as seq followed by name, for example "1T-a".
	 */
	private List<String> order(Category node) {
		List<Category> siblings = categories.findSibling(node);
		Collections.sort(siblings);
		List<String> names = new ArrayList<String>();
		for (Category sibling : siblings) {
			names.add(sibling.getSeq() + sibling.getName());
		}
		return names;
	}

	@Test
	public void childrenTakeSeqsAndMoveAmongTheirSiblings() {
		inTransaction(status -> {
			Category root = categories.create(new Category("T-root"));
			// Before any child is stored, findSiblingMaxSeq for an unsaved child already answers
			// 1.
			assertEquals(Integer.valueOf(1), categories.findSiblingMaxSeq(child(root, "T-none")));
			root.setChildren(new LinkedHashSet<Category>());
			for (String name : new String[] { "T-a", "T-b", "T-c" }) {
				root.getChildren().add(categories.create(child(root, name)));
			}
			Category a = root.getChildren().iterator().next();
			assertEquals(Arrays.asList("1T-a", "2T-b", "3T-c"), order(a));
			assertEquals(Integer.valueOf(3), categories.findSiblingMaxSeq(a));
			categories.moveDown(a);
			assertEquals(Arrays.asList("1T-b", "2T-a", "3T-c"), order(a));
			categories.moveUp(a);
			// The first moveUp returns T-a to seq 1; the second, at the top, leaves the order as
			// it is.
			categories.moveUp(a);
			assertEquals(Arrays.asList("1T-a", "2T-b", "3T-c"), order(a));

			root.setName("T-top");
			categories.update(root);
			// Lineage is "0." then each id from root to node, each followed by a dot; tree name
			// joins names with ">" and shows the rename once the root is updated.
			assertEquals("0." + root.getId() + "." + a.getId() + ".", a.getLineage());
			assertEquals("T-top>T-a", a.getTreeName());
			return null;
		});
	}
}
