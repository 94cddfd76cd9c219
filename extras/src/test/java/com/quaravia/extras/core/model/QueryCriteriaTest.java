/*
 * Tests QueryCriteria as a filter map: how it handles blank and null values, start index from page
 * and page size, the direction fallback, and what reset clears and keeps.
 */
package com.quaravia.extras.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QueryCriteriaTest {

	@Test
	public void blankValuesCountAsAbsent() {
		QueryCriteria<String, Object> criteria = new QueryCriteria<String, Object>();
		criteria.put("blank", " ");
		criteria.put("none", null);
		// A blank string is not stored at all.
		assertFalse(criteria.containsKey("blank"));
		assertTrue(criteria.containsKey("none"));
		// A null value is stored yet still counts as empty, so isEmpty looks only at non-null
		// values.
		assertTrue(criteria.isEmpty());
		criteria.put("code", "A");
		assertTrue(criteria.containsKey("code"));
		assertFalse(criteria.isEmpty());
	}

	@Test
	public void pageSetsTheStartIndex() {
		QueryCriteria<String, Object> criteria = new QueryCriteria<String, Object>(20);
		criteria.setPage(3);
		// Start index is (page - 1) * pageSize: page 3 of 20 starts at 40.
		assertEquals(40, criteria.getStartIndex());
		criteria.setPage(1);
		assertEquals(0, criteria.getStartIndex());
	}

	@Test
	public void directionFallsBackToAsc() {
		QueryCriteria<String, Object> criteria = new QueryCriteria<String, Object>();
		criteria.setDirection("DESC");
		// An accepted direction keeps its case.
		assertEquals("DESC", criteria.getDirection());
		criteria.setDirection("sideways");
		// Any unknown word falls back to ascending.
		assertEquals(QueryCriteria.DIRECTION_ASC, criteria.getDirection());
		criteria.setDirection("desc");
		criteria.setDirection(null);
		// Null also falls back to ascending, replacing the earlier desc.
		assertEquals(QueryCriteria.DIRECTION_ASC, criteria.getDirection());
	}

	@Test
	public void resetClearsFiltersSortAndStart() {
		QueryCriteria<String, Object> criteria = new QueryCriteria<String, Object>(5);
		criteria.put("code", "A");
		criteria.setSort("c.code");
		criteria.setDirection("desc");
		criteria.setPage(2);
		criteria.reset();
		assertTrue(criteria.keySet().isEmpty());
		assertNull(criteria.getSort());
		assertEquals(0, criteria.getStartIndex());
		assertEquals(5, criteria.getPageSize());
		// reset clears filters, sort and start index but keeps page size and direction.
		assertEquals("desc", criteria.getDirection());
	}
}
