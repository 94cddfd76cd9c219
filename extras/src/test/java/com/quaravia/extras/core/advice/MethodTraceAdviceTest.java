/*
 * Tests how MethodTraceAdvice.afterThrowing converts exceptions. Spring, Hibernate and transaction
 * failures must come back as SystemException, with a message resolved from a code and filled with
 * details such as entity name and id. Any other exception must be rethrown as the same instance.
 */
package com.quaravia.extras.core.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quaravia.extras.core.exception.SystemException;

import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.JDBCException;
import org.hibernate.ObjectNotFoundException;
import org.hibernate.StaleObjectStateException;
import org.hibernate.exception.ConstraintViolationException;
import org.junit.Test;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.orm.hibernate3.HibernateJdbcException;
import org.springframework.orm.hibernate3.HibernateOptimisticLockingFailureException;
import org.springframework.transaction.TransactionSystemException;

public class MethodTraceAdviceTest {

	/**
	 * Calls the advice with an arbitrary method and null args and target, and returns whatever it
	 * throws.
	 */
	private static Throwable thrown(Exception e) throws Exception {
		try {
			new MethodTraceAdvice().afterThrowing(Object.class.getMethod("toString"), null, null, e);
		} catch (Throwable t) {
			return t;
		}
		// Reached only when the advice threw nothing; the return just satisfies the compiler.
		fail("afterThrowing always throws");
		return null;
	}

	private static String text(Exception e) throws Exception {
		Throwable t = thrown(e);
		// The type is checked before the message is read, so a passed-through original exception
		// cannot match by accident.
		assertTrue(t.toString(), t instanceof SystemException);
		return t.getMessage();
	}

	@Test
	public void springDataAccessFailuresBecomeCodedText() throws Exception {
		// The entity name and id of the stale object both end up in the text.
		assertEquals("Item #7 was changed or deleted by another transaction.",
				text(new HibernateOptimisticLockingFailureException(new StaleObjectStateException("Item", 7L))));
		// The constraint name is not part of the message; only fixed text is expected.
		assertEquals("The data breaks a database constraint.", text(new DataIntegrityViolationException("dup",
				new ConstraintViolationException("dup", new SQLException(), "UK_CODE"))));
		// The JDBC message is kept after a fixed prefix.
		assertEquals("Database access failed: bad grammar",
				text(new HibernateJdbcException(new JDBCException("bad grammar", new SQLException()))));
		// With no Hibernate cause, the exception's own message is used unchanged.
		assertEquals("gone", text(new DataRetrievalFailureException("gone")));
	}

	@Test
	public void hibernateAndTransactionFailuresBecomeCodedText() throws Exception {
		// A missing object reports only its entity name, not the id.
		assertEquals("Item was not found.", text(new ObjectNotFoundException(5L, "Item")));
		assertEquals("Item #3 was changed or deleted by another transaction.", text(new StaleObjectStateException("Item", 3L)));
		// Only the prefix is checked, since the rest depends on Hibernate's text.
		assertTrue(text(new HibernateException("x")).startsWith("Database access failed"));
		assertEquals("The transaction was rolled back.", text(new TransactionSystemException("commit failed")));
	}

	@Test
	public void otherFailuresPassUnchanged() throws Exception {
		IllegalStateException e = new IllegalStateException();
		// assertSame demands the original instance, not a wrapper.
		assertSame(e, thrown(e));
	}
}
