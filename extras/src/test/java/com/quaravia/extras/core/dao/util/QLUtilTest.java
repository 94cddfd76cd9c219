/*
 * Tests QLUtil's query text helpers: building count queries, assembling HQL from from, join, order
 * and condition parts with params, reading the alias, turning values into like patterns, and the
 * sample printed by main.
 */
package com.quaravia.extras.core.dao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class QLUtilTest {

	@Test
	public void countQueryDropsSelectOrderByAndFetch() {
		String hql = "select c from Item c left join fetch c.parent where c.a = :a order by c.code";
		// The select list becomes count(*), fetch is dropped from the join, and the order by
		// clause is cut, leaving the space before it.
		assertEquals("select count(*) from Item c left join c.parent where c.a = :a ", QLUtil.generateCountQL(hql, null));
		// A given field turns the count into count(distinct field).
		assertEquals("select count(distinct c.id) from Item c left join c.parent where c.a = :a ",
				QLUtil.generateCountQL(hql, "c.id"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void countQueryNeedsAFrom() {
		// Text with no from clause cannot become a count query.
		QLUtil.generateCountQL("update Item set a = 1", null);
	}

	@Test
	public void generateQLDropsBlankBodiesWrapsLikeValuesAndOrdersByIdLast() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", "A");
		// A blank value marks its condition for removal.
		params.put("name", " ");
		String hql = QLUtil.generateQL(" from Item c", null, null,
				new String[] { "c.code like :code", "c.name = :name", "c.deleted = false" }, "c.code", "desc", params);
		// The condition using the blank :name is dropped, the one without params stays, and the
		// alias from the from clause adds c.id with the same direction as the sort.
		assertEquals(" from Item c   where (c.code like :code) and (c.deleted = false) order by c.code desc,c.id desc", hql);
		// The like value is wrapped in percent signs in the params map itself.
		assertEquals("%A%", params.get("code"));
	}

	@Test
	public void generateQLIgnoresAnUnsafeSortField() {
		// A sort field containing a semicolon is ignored, so the given order by clause is used
		// instead.
		String hql = QLUtil.generateQL("from Item c", "join c.parent p", "order by c.name", null, "c.code; delete from Item",
				"desc", new HashMap<String, Object>());
		// Without a usable sort, the id is still appended with the given direction.
		assertEquals("from Item c join c.parent p  order by c.name,c.id desc", hql);
	}

	@Test(expected = IllegalArgumentException.class)
	public void generateQLNeedsAFromClause() {
		QLUtil.generateQL(null, null, null, null, null, null, null);
	}

	@Test
	public void getAliasReadsTheWordAfterTheEntity() {
		assertEquals("c", QLUtil.getAlias(" from Item c where c.a = 1"));
		assertEquals("i", QLUtil.getAlias("select i from Item i"));
		// With nothing after the entity name there is no alias, and null comes back.
		assertNull(QLUtil.getAlias("from Item"));
	}

	@Test
	public void toLikeCriteriaWrapsOnlyTextWithoutPercent() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("a", "01");
		params.put("b", "0%");
		params.put("c", 5);
		QLUtil.toLikeCriteria(params, "a");
		QLUtil.toLikeCriteria(params, "b");
		QLUtil.toLikeCriteria(params, "c");
		assertEquals("%01%", params.get("a"));
		// Text that already holds a percent sign is left as is.
		assertEquals("0%", params.get("b"));
		// Non-string values are not touched.
		assertEquals(5, params.get("c"));
	}

	@Test
	public void mainPrintsASample() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured and restored in finally, so later tests still print.
		System.setOut(new PrintStream(printed, true));
		try {
			QLUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Only the start and end of the sample are checked, not the middle.
		assertTrue(printed.toString(), printed.toString().trim().startsWith("from TMarketingCampaign c left join fetch c.plant p"));
		assertTrue(printed.toString(), printed.toString().trim().endsWith("order by c.p, c.a,c.id"));
	}
}
