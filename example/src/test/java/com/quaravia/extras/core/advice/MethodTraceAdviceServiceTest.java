/*
 * Checks that a stale update through itemService is refused as a SystemException with readable
 * text: two copies of one item are loaded, the first is saved as "second", and saving the other as
 * "third" must fail with a message naming the class and id, leaving "second" stored.
 */
package com.quaravia.extras.core.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quaravia.extras.core.exception.SystemException;
import com.quaravia.extras.core.service.ICrudService;
import com.quaravia.extras.example.ExampleTestSupport;
import com.quaravia.extras.example.model.Item;

import org.junit.Test;

public class MethodTraceAdviceServiceTest extends ExampleTestSupport {

	@Test
	public void aStaleUpdateThroughAServiceBecomesTextWithItsParams() {
		ICrudService<Item> items = bean("itemService");
		Item item = items.create(new Item("ST-1", "first"));
		Item stale = items.getById(item.getId());
		Item fresh = items.getById(item.getId());
		fresh.setName("second");
		items.update(fresh);
		stale.setName("third");
		try {
			items.update(stale);
			fail("a stale update is refused");
		} catch (SystemException e) {
			assertEquals(Item.class.getName() + " #" + item.getId() + " was changed or deleted by another transaction.",
					e.getMessage());
		}
		assertEquals("second", items.getById(item.getId()).getName());
	}
}
