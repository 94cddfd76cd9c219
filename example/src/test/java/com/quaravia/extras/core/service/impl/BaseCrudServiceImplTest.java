/*
 * Exercises BaseCrudServiceImpl through itemService and categoryService: creating and updating one
 * or many, finding by example, id and HQL, four delete forms, criteria paging keyed by property
 * names, counting and paging HQL, a named update, the query-cache flag, and the logged-in user
 * name read from Spring Security's context.
 */
package com.quaravia.extras.core.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaravia.extras.core.model.PageResult;
import com.quaravia.extras.core.model.QueryCriteria;
import com.quaravia.extras.core.service.ICrudService;
import com.quaravia.extras.core.service.ITreeCrudService;
import com.quaravia.extras.example.ExampleTestSupport;
import com.quaravia.extras.example.model.Category;
import com.quaravia.extras.example.model.Item;
import com.quaravia.extras.example.service.ItemService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

public class BaseCrudServiceImplTest extends ExampleTestSupport {

	private final ICrudService<Item> items = bean("itemService");

	@Test
	public void createsUpdatesAndFinds() {
		Item one = items.create(new Item("CS-1", "one"));
		items.create(Arrays.asList(new Item("CS-2", "two"), new Item("CS-3", "three")));
		items.createOrUpdate(new Item("CS-4", "four"));
		items.createOrUpdate(Arrays.asList(new Item("CS-5", "five")));
		one.setName("uno");
		assertEquals("uno", items.update(one).getName());
		// The example has a null name, so only the code CS-2 selects the row.
		Item two = items.find(new Item("CS-2", null)).get(0);
		two.setName("dos");
		items.update(Arrays.asList(two));
		assertEquals("dos", items.getById(two.getId()).getName());
		assertEquals(2, items.findByIds(new Long[] { one.getId(), two.getId() }).size());
		// The DAO's findById gives an uninitialised proxy, so its name is read inside a
		// transaction.
		assertEquals("uno", inTransaction(status -> items.findById(one.getId()).getName()));
		assertEquals(5, codes(items.queryHql("from Item i where i.code like :code", like("CS-"))).size());
		assertTrue(codes(items.findAll()).containsAll(Arrays.asList("CS-1", "CS-5")));
	}

	@Test
	public void deleteFlagsDeleteableEntitiesAndRemovesOthers() {
		List<Item> stored = createItems("DL-", 4);
		// Four delete forms: entity, id, id array and a list of reloaded entities; each only flags
		// the Item, so getById still finds all four marked deleted.
		items.delete(stored.get(0));
		items.delete(stored.get(1).getId());
		items.delete(new Long[] { stored.get(2).getId() });
		items.delete(Arrays.asList(items.getById(stored.get(3).getId())));
		for (Item item : stored) {
			assertTrue(item.getCode(), items.getById(item.getId()).getDeleted());
		}

		ITreeCrudService<Category> categories = bean("categoryService");
		Category category = categories.create(new Category("Removed"));
		// Category is not soft-deleted: delete removes the row, so getById answers null.
		categories.delete(category);
		assertNull(categories.getById(category.getId()));
	}

	@Test
	public void findByCriteriaPagesByTheCriteriaKeys() {
		List<Item> stored = createItems("FC-", 3);
		QueryCriteria<String, Object> criteria = new QueryCriteria<String, Object>(2);
		// Name and code both match FC-2 only; the blank editable entry adds no condition, giving 1
		// row on page 1.
		criteria.put("name", stored.get(1).getName());
		criteria.put("code", "FC-2");
		criteria.put("editable", " ");
		criteria.setSort("c.id");
		PageResult<Item> page = items.findByCriteria(criteria);
		assertEquals(Arrays.asList("FC-2"), codes(page.getContents()));
		assertEquals(1, criteria.getTotalCount());
		assertEquals(1, criteria.getPage());
	}

	@Test
	public void queriesCountsNamedUpdateCacheFlagAndUser() {
		createItems("SQ-", 3);
		String hql = "select i from Item i where i.code like :code order by i.code";
		// Counts the rows of the given select by i.id: 3.
		assertEquals(3, items.queryCountHql(hql, like("SQ-"), "i.id"));
		// No count query given; start 0 at size 2 gives SQ-1 and SQ-2.
		PageResult<Item> page = items.queryHql(hql, null, like("SQ-"), 0, 2);
		assertEquals(Arrays.asList("SQ-1", "SQ-2"), codes(page.getContents()));
		Map<String, Object> rename = new HashMap<String, Object>();
		rename.put("code", "SQ-3");
		rename.put("name", "third");
		assertEquals(1, items.updateByNamedQuery("Item.rename", rename));

		items.setQueryCacheable(true);
		assertTrue(items.getQueryCacheable());
		items.setQueryCacheable(false);
		assertFalse(items.getQueryCacheable());

		// The authentication lives in this thread's security context and is cleared in finally; an
		// ItemService built without Spring still answers the name, which comes from that context.
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("alice", "secret"));
		try {
			assertEquals("alice", new ItemService().getLoggedInUsername());
		} finally {
			SecurityContextHolder.clearContext();
		}
	}
}
