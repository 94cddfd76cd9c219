/*
 * Exercises the shared untyped dao against the Item and Category mappings: lifecycle calls, HQL
 * with and without paging, named queries, native SQL giving entities or column maps, sequences and
 * filters, per-thread query-cache settings, criteria paging and the mapped classes. Most tests
 * seed rows under their own code prefix and read back only that prefix, so other tests' rows don't
 * change their counts.
 */
package com.quaravia.extras.core.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaravia.extras.core.model.PageResult;
import com.quaravia.extras.core.model.QueryCriteria;
import com.quaravia.extras.example.ExampleTestSupport;
import com.quaravia.extras.example.model.Category;
import com.quaravia.extras.example.model.Item;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.LockMode;
import org.hibernate.SessionFactory;
import org.hibernate.stat.Statistics;
import org.hibernate.type.LongType;
import org.hibernate.type.Type;
import org.junit.Test;

public class UniversalDaoImplTest extends ExampleTestSupport {

	/**
	 * Filters findAll's codes by prefix in memory and sorts them; called after a transaction ends,
	 * it shows what that transaction left.
	 */
	private static List<String> codesLike(String prefix) {
		List<String> codes = new ArrayList<String>();
		for (String code : codes(dao.findAll(Item.class))) {
			if (code.startsWith(prefix)) {
				codes.add(code);
			}
		}
		Collections.sort(codes);
		return codes;
	}

	@Test
	public void entityLifecycle() {
		// One transaction for all steps, so the proxy, the lock, evict and merge act within a
		// single session.
		inTransaction(status -> {
			Long id = (Long) dao.create(new Item("LC-1", "one"));
			Item two = new Item("LC-2", "two");
			dao.createOrUpdate(two);
			dao.createOrUpdate(Arrays.asList(new Item("LC-3", "three"), new Item("LC-4", "four")));
			// flush writes the pending inserts and clear empties the session, so the reads below
			// come from the database.
			dao.flush();
			dao.clear();
			Item one = dao.getById(Item.class, id);
			assertEquals("one", one.getName());
			assertNull(dao.getById(Item.class, -1L));
			// findById gives an uninitialised proxy; eagerLoad initialises it in place.
			Item proxy = dao.findById(Item.class, two.getId());
			assertFalse(Hibernate.isInitialized(proxy));
			dao.eagerLoad(proxy);
			assertTrue(Hibernate.isInitialized(proxy));
			dao.lock(one, LockMode.UPGRADE);
			one.setName("uno");
			dao.update(one);
			// After evict, one is detached and its new name isn't tracked; merge copies it onto a
			// managed instance and returns that instance, and the flush stores "eins".
			dao.evict(one);
			one.setName("eins");
			assertNotSame(one, dao.merge(one));
			dao.flush();
			dao.clear();
			assertEquals("eins", dao.getById(Item.class, id).getName());
			assertEquals(2, dao.findByIds(Item.class, new Long[] { id, two.getId() }).size());
			assertEquals(Arrays.asList("LC-3"), codes(dao.findExample(Item.class, new Item("LC-3", null))));
			dao.remove(dao.getById(Item.class, id));
			dao.remove(dao.findExample(Item.class, new Item("LC-4", null)));
			return null;
		});
		// LC-1 and LC-4 were removed inside the transaction, so LC-2 and LC-3 remain.
		assertEquals(Arrays.asList("LC-2", "LC-3"), codesLike("LC-"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void hqlQueries() {
		List<Item> items = createItems("HQ-", 3);
		String hql = "from Item i where i.code like :code order by i.code";
		assertEquals(Arrays.asList("HQ-1", "HQ-2", "HQ-3"), codes((List<Item>) dao.queryHql(hql, like("HQ-"))));
		assertEquals("HQ-1", ((Item) dao.queryHqlTopOne(hql, like("HQ-"))).getCode());
		assertEquals("name2", ((Item) dao.uniqueResult("from Item i where i.code = :code",
				Collections.singletonMap("code", "HQ-2"))).getName());
		assertEquals(3, dao.queryCountHql("select count(*) from Item i where i.code like :code", like("HQ-")));
		Map<String, Object> rename = new HashMap<String, Object>();
		rename.put("id", items.get(2).getId());
		rename.put("name", "renamed");
		// updateHql answers the rows changed; here only HQ-3, the third created.
		assertEquals(1, dao.updateHql("update Item i set i.name = :name where i.id = :id", rename));

		// The last two arguments are start index and page size: 3 rows at size 2 make 2 pages,
		// start 2 is page 2 (2 / 2 + 1), holding only HQ-3, already renamed.
		PageResult<Item> page = dao.queryHql(hql, "select count(*) from Item i where i.code like :code", like("HQ-"), 2, 2);
		assertEquals(3, page.getTotalCount());
		assertEquals(2, page.getTotalPage());
		assertEquals(2, page.getStartIndex());
		assertEquals(2, page.getCurrentPage());
		assertEquals(Arrays.asList("HQ-3"), codes(page.getContents()));
		assertEquals("renamed", page.getContents().get(0).getName());
	}

	@Test
	public void pagedHqlClampsAnOffsetPastTheEnd() {
		createItems("PG-", 3);
		String hql = "from Item i where i.code like :code order by i.code";
		String count = "select count(*) from Item i where i.code like :code";
		// Start 3 equals the row count, and the page steps back to start 1, page 1, holding the
		// last two rows; start 9 lies further out and restarts at 0.
		PageResult<Item> stepBack = dao.queryHql(hql, count, like("PG-"), 3, 2);
		assertEquals(1, stepBack.getStartIndex());
		assertEquals(1, stepBack.getCurrentPage());
		assertEquals(Arrays.asList("PG-2", "PG-3"), codes(stepBack.getContents()));
		PageResult<Item> restart = dao.queryHql(hql, count, like("PG-"), 9, 2);
		assertEquals(0, restart.getStartIndex());
		assertEquals(Arrays.asList("PG-1", "PG-2"), codes(restart.getContents()));
	}

	@Test
	public void namedQueries() {
		createItems("NQ-", 2);
		Map<String, Object> rename = new HashMap<String, Object>();
		rename.put("code", "NQ-2");
		rename.put("name", "second");
		inTransaction(status -> {
			assertEquals(1, dao.updateNamedQuery("Item.rename", rename));
			List<?> found = dao.queryNamedQuery("Item.findByCode", new HashMap<String, Object>(like("NQ-")));
			assertEquals(Arrays.asList("NQ-1", "NQ-2"), codes(found));
			assertEquals("second", ((Item) found.get(1)).getName());
			return null;
		});
		Statistics sessions = context.getBean(SessionFactory.class).getStatistics();
		// Statistics are enabled and cleared just before the calls made outside a transaction, so
		// equal open and close counts show each call closes the session it opened.
		sessions.setStatisticsEnabled(true);
		sessions.clear();
		assertEquals(1, dao.updateNamedQuery("Item.rename", rename));
		assertEquals(2, dao.queryNamedQuery("Item.findByCode", new HashMap<String, Object>(like("NQ-"))).size());
		assertEquals(sessions.getSessionOpenCount(), sessions.getSessionCloseCount());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void nativeSql() {
		createItems("NS-", 3);
		String sql = "select * from EX_ITEM where CODE like :code order by CODE";
		assertEquals(Arrays.asList("NS-1", "NS-2", "NS-3"), codes(dao.queryNativeSQL(Item.class, sql, like("NS-"))));

		String columns = "select ID, CODE from EX_ITEM where CODE like :code order by CODE";
		Map<String, ?> row = dao.queryNativeSQL(columns, like("NS-")).get(0);
		assertEquals("NS-1", row.get("CODE"));
		// Without types the ID column comes back as BigDecimal; mapping it to LongType in the next
		// query makes it a Long.
		assertTrue(row.get("ID") instanceof BigDecimal);
		Map<String, Type> types = Collections.<String, Type> singletonMap("ID", LongType.INSTANCE);
		assertTrue(dao.queryNativeSQL(columns, like("NS-"), types).get(0).get("ID") instanceof Long);

		// Paged entity query from start 1 at size 2: rows NS-2 and NS-3, with 3 rows in 2 pages.
		PageResult<Item> entities = dao.queryNativeSQL(Item.class, sql, null, like("NS-"), null, 1, 2);
		assertEquals(3, entities.getTotalCount());
		assertEquals(2, entities.getTotalPage());
		assertEquals(Arrays.asList("NS-2", "NS-3"), codes(entities.getContents()));
		// Start 2 at size 2 is page 2, holding only NS-3.
		PageResult<Map<String, ?>> rows = dao.queryNativeSQL(columns, null, like("NS-"), 2, 2);
		assertEquals(3, rows.getTotalCount());
		assertEquals(2, rows.getCurrentPage());
		assertEquals(1, rows.getContents().size());
		assertEquals("NS-3", rows.getContents().get(0).get("CODE"));

		assertEquals(3, dao.queryCountNativeSQL("select count(*) from EX_ITEM where CODE like :code", like("NS-")));
		assertEquals(3, dao.updateNativeSQL("update EX_ITEM set NAME = 'native' where CODE like :code", like("NS-")));
	}

	@Test
	public void sessionHelpers() {
		Item deleted = new Item("FL-1", "gone");
		// FL-1 is stored already flagged deleted, so the notDeleted filter must hide it.
		deleted.setDeleted(true);
		dao.create(deleted);
		dao.create(new Item("FL-2", "kept"));
		inTransaction(status -> {
			// Each getNextVal takes a fresh value from EX_SEQ, so the second call answers one more
			// than the first.
			long next = dao.getNextVal("EX_SEQ");
			assertEquals(next + 1, dao.getNextVal("EX_SEQ"));
			try {
				assertFalse(dao.getConnection().isClosed());
			} catch (java.sql.SQLException e) {
				throw new IllegalStateException(e);
			}
			// A Hibernate filter acts on the current session, so it is enabled inside the
			// transaction that runs the query.
			dao.enableFilter("notDeleted");
			assertEquals(Arrays.asList("FL-2"), codes((List<?>) dao.queryHql("from Item i where i.code like :code", like("FL-"))));
			return null;
		});
	}

	@Test
	public void queryCacheFlagAndRegionArePerThread() throws Exception {
		// Set on the test thread, yet a second thread reads false and null, so both are held per
		// thread; finally resets them for later tests on this thread.
		dao.setCacheable(true);
		dao.setRegion("items");
		try {
			assertTrue(dao.getCacheable());
			assertEquals("items", dao.getRegion());
			final Object[] other = new Object[2];
			Thread thread = new Thread(() -> {
				other[0] = dao.getCacheable();
				other[1] = dao.getRegion();
			});
			thread.start();
			thread.join();
			assertEquals(Boolean.FALSE, other[0]);
			assertNull(other[1]);
			assertEquals(0, ((List<?>) dao.queryHql("from Item i where i.code like :code", like("none"))).size());
		} finally {
			dao.setCacheable(false);
			dao.setRegion(null);
		}
	}

	@Test
	public void queryCriteriaPagesAndWritesThePageBack() {
		createItems("QC-", 3);
		// Page size 2. The empty name entry must be left out, since no stored name is empty and
		// rows still come back; page 5 lies past the 2 pages 3 rows make, so the query restarts at
		// page 1, start 0, and writes these back into criteria.
		QueryCriteria<String, Object> criteria = new QueryCriteria<String, Object>(2);
		criteria.put("code", "QC-%");
		criteria.put("name", "");
		criteria.setSort("c.code");
		criteria.setDirection("desc");
		criteria.setPage(5);
		PageResult<Item> page = dao.queryQueryCriteria(Item.class, "from Item c", null, null,
				new String[] { "c.code like :code", "c.name = :name" }, criteria);
		assertEquals(Arrays.asList("QC-3", "QC-2"), codes(page.getContents()));
		assertEquals(1, criteria.getPage());
		assertEquals(0, criteria.getStartIndex());
		assertEquals(3, criteria.getTotalCount());
		assertEquals(2, criteria.getTotalPage());
	}

	@Test
	public void sessionFactoryMapsTheScannedEntities() {
		// Fails if scanning maps any entity besides Category and Item.
		assertEquals(new java.util.HashSet<String>(Arrays.asList(Category.class.getName(), Item.class.getName())),
				context.getBean(SessionFactory.class).getAllClassMetadata().keySet());
	}
}
