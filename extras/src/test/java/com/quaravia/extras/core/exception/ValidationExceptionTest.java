/*
 * Tests that ValidationException keeps its key, params and cause, prints only its key, and that
 * message codes resolve from the bundles.
 */
package com.quaravia.extras.core.exception;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.quaravia.extras.core.resource.ExtrasMessageSource;

import org.junit.Test;

public class ValidationExceptionTest {

	@Test
	public void carriesKeyParamsAndCauseAndPrintsItsMessage() {
		Throwable cause = new IllegalStateException();
		ValidationException e = new ValidationException("item.code.taken", new Object[] { "A-1" }, cause);
		assertEquals("item.code.taken", e.getCode());
		assertArrayEquals(new Object[] { "A-1" }, e.getParams());
		assertSame(cause, e.getCause());
		// toString gives just the code, with no class name.
		assertEquals("item.code.taken", e.toString());
		// The Object cast picks the single-value constructor, which wraps the value in a
		// one-element array.
		assertArrayEquals(new Object[] { 5 }, new ValidationException("k", (Object) 5).getParams());
	}

	@Test
	public void accessorResolvesCodesFromTheBundles() {
		// The param fills the entity name into the resolved message.
		assertEquals("Item was not found.",
				ExtrasMessageSource.getAccessor().getMessage("framework.dbaccess.objectNotFoundException", new Object[] { "Item" }));
	}
}
