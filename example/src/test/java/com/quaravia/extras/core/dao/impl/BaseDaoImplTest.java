/*
 * Checks that a DAO subclass such as itemDao takes its entity class from the type argument of
 * BaseDaoImpl, then runs each typed call once on a single Item: create, getById, findByIds,
 * uniqueResult, update and queryHqlTopOne.
 */
package com.quaravia.extras.core.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quaravia.extras.core.dao.IBaseDao;
import com.quaravia.extras.example.ExampleTestSupport;
import com.quaravia.extras.example.model.Category;
import com.quaravia.extras.example.model.Item;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class BaseDaoImplTest extends ExampleTestSupport {

	@Test
	public void subclassLearnsItsEntityFromTheGenericSuperclass() {
		IBaseDao<Item> items = bean("itemDao");
		IBaseDao<?> plain = bean("baseDao");
		assertEquals(Item.class, items.getEntityClass());
		assertEquals(Category.class, ((IBaseDao<?>) bean("categoryDao")).getEntityClass());
		// The untyped baseDao bean has no type argument to read, so its entity class is null.
		assertNull(plain.getEntityClass());

		Item item = new Item("BD-1", "one");
		Long id = items.create(item);
		assertEquals("one", items.getById(id).getName());
		assertEquals(Arrays.asList("BD-1"), codes(items.findByIds(new Long[] { id })));
		assertEquals(id, items.uniqueResult("from Item i where i.code = :code", Collections.singletonMap("code", "BD-1")).getId());
		item.setName("uno");
		// update answers the updated entity.
		assertEquals("uno", items.update(item).getName());
		assertEquals("uno", items.queryHqlTopOne("from Item i where i.id = :id", Collections.singletonMap("id", id)).getName());
	}
}
