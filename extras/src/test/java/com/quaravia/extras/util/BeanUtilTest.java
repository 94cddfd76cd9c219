/*
 * Tests BeanUtil's nested property reads and map-based population, using entity classes from
 * EntityModelTest.
 */
package com.quaravia.extras.util;

import static org.junit.Assert.assertEquals;

import com.quaravia.extras.core.dao.model.EntityModelTest.Approval;
import com.quaravia.extras.core.dao.model.EntityModelTest.Node;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BeanUtilTest {

	@Test
	public void getBeanPropertyFollowsADottedPath() throws Exception {
		Node root = new Node();
		root.setName("A");
		Node child = new Node();
		child.setParent(root);
		// The dotted path reads the child's parent, then that parent's name.
		assertEquals("A", BeanUtil.getBeanProperty(child, "parent.name"));
	}

	@Test
	public void populateReadsDatesAsYearMonthDay() throws Exception {
		Approval approval = new Approval();
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("approvedBy", "bob");
		// A date value given as text in year-month-day form is converted to a Date.
		properties.put("approvedTime", "2024-03-05");
		BeanUtil.populate(approval, properties);
		assertEquals("bob", approval.getApprovedBy());
		// The expected value is parsed in the default time zone, so both sides agree on midnight.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-05"), approval.getApprovedTime());
	}
}
