/*
 * Spring AOP advice that times advised method calls, can trace them, and on failure turns
 * data-access, transaction and Hibernate exceptions into SystemException with a message code.
 * before() stores the start time in a per-thread slot that afterReturning() reads, so the two must
 * run in that order on one thread. afterThrowing() maps the exception first and logs it. If the
 * result carries a code, it resolves that code through the message source and rethrows a new
 * exception of the same kind holding the resolved text.
 */
package com.quaravia.extras.core.advice;

import com.quaravia.extras.core.exception.ApplicationException;
import com.quaravia.extras.core.exception.FrameworkException;
import com.quaravia.extras.core.exception.InconsistentException;
import com.quaravia.extras.core.exception.SystemException;
import com.quaravia.extras.core.resource.ExtrasMessageSource;
import com.quaravia.extras.util.SecurityUtil;

import java.lang.reflect.Method;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.JDBCException;
import org.hibernate.ObjectNotFoundException;
import org.hibernate.StaleObjectStateException;
import org.hibernate.exception.ConstraintViolationException;
import org.springframework.aop.AfterReturningAdvice;
import org.springframework.aop.MethodBeforeAdvice;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.HibernateOptimisticLockingFailureException;
import org.springframework.transaction.TransactionException;

public class MethodTraceAdvice implements MethodBeforeAdvice,
        AfterReturningAdvice, CombinedThrowAdvice, MessageSourceAware {
    /**
     * Static, so each thread has one start-time slot shared by every instance; a nested advised
     * call on the same thread overwrites it before the outer call reads it.
     */
    private static ThreadLocal<Long> startTime = new ThreadLocal<Long>();
    private final Log log = LogFactory.getLog(getClass());
    /**
     * Default accessor, replaced only when setMessageSource receives a non-null source.
     */
    private MessageSourceAccessor messageSource = ExtrasMessageSource
            .getAccessor();

    /**
     * Minimum elapsed milliseconds for the cost message: with 1000, a call taking exactly 1000 ms
     * is logged and one taking 999 ms is not.
     */
    private int threshold = 1000;
    private boolean traceEnabled;

    public void afterReturning(Object returnValue, Method method,
            Object[] args, Object target) throws Throwable {

        // Trace output needs both the configured flag and debug logging; the combined value is
        // written back into the field shared by all callers.
        traceEnabled = log.isDebugEnabled() && traceEnabled;
        // Requires before() to have run on this thread. Otherwise startTime.get() is null and
        // unboxing throws NullPointerException.
        long elapsed = System.currentTimeMillis() - startTime.get();
        // The cost message is logged at debug level, so it shows only when debug logging is on,
        // whatever the trace flag says.
        if (elapsed >= threshold) {
            log.debug("#### Costs " + elapsed + " ms while executing method "
                    + method.toString());
        }

        // The exit line shows the login user from SecurityUtil, the method signature and the
        // return value joined as text.
        if (traceEnabled) {
            log
                    .debug("User [" + SecurityUtil.getLoginUser()
                            + "] left method ......\n" + method.toString()
                            + "\tReturn Value:" + returnValue);
        }

    }

    @Override
    public void afterThrowing(Method m, Object[] args, Object target,
            Exception e) throws Throwable {
        // Held as a Throwable so the translated exception can replace the original before it is
        // logged and rethrown.
        Throwable o = e;

        // Checked in order: DataAccessException, then TransactionException, then
        // HibernateException; any other exception passes through unchanged.
        if (o instanceof DataAccessException) {
            o = translateDataAccessException((DataAccessException) o);
        } else if (o instanceof TransactionException) {
            o = new SystemException("framework.dbaccess.transactionRollback",
                    null, o);
        } else if (o instanceof HibernateException) {
            o = translateHibernateException(((Exception) o));
        }
        // Logs the translated exception, which holds the original as its cause wherever one was
        // attached.
        log
                .error("Exception while invoking target method: "
                        + m.toString(), o);

        // Only a FrameworkException with a non-null code is rebuilt; its params fill the message
        // placeholders.
        if (o instanceof FrameworkException) {
            String code = ((FrameworkException) o).getCode();
            if (code != null) {
                Object[] params = ((FrameworkException) o).getParams();
                try {
                    // A null lookup result falls back to the code itself. If the lookup throws,
                    // the exception as it stood before this block is rethrown unchanged.
                    String message = messageSource.getMessage(code, params,
                            null, null);
                    // Kinds are tested in this order and the first match wins. The new exception
                    // holds only the resolved text, not the earlier cause, code or params.
                    if (o instanceof InconsistentException) {
                        o = new InconsistentException(message == null ? code
                                : message);
                    } else if (o instanceof SystemException) {
                        o = new SystemException(message == null ? code
                                : message);
                    } else if (o instanceof ApplicationException) {
                        o = new ApplicationException(message == null ? code
                                : message);
                    }
                } catch (Exception e2) {
                    // ignored
                }
            }
        }
        // An exception thrown from a Spring throws advice replaces the original one seen by the
        // caller.
        throw o;
    }

    public void before(Method method, Object[] args, Object target)
            throws Throwable {
        // Read back by afterReturning on the same thread to compute the elapsed time.
        startTime.set(System.currentTimeMillis());

        traceEnabled = log.isDebugEnabled() && traceEnabled;

        if (traceEnabled) {
            log.debug("User [" + SecurityUtil.getLoginUser()
                    + "] entering method ...... \n" + method.toString());
        }

    }

    public int getThreshold() {
        return threshold;
    }

    /**
     * A null argument leaves the default accessor in place.
     */
    public void setMessageSource(MessageSource messageSource) {
        if (messageSource != null) {
            this.messageSource = new MessageSourceAccessor(messageSource);
        }
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setTraceEnabled(boolean traceEnabled) {
        this.traceEnabled = traceEnabled;
    }

    /**
     * Chooses a message code from the exception's cause. The branches are tested in order, so a
     * constraint violation is handled before optimistic locking or JDBC errors.
     */
    private SystemException translateDataAccessException(DataAccessException e) {
        Throwable cause = e.getCause();
        // With no cause there is no code, only the exception's own localized text.
        if (cause == null) {
            return new SystemException(e.getLocalizedMessage());
        }
        // Default result: the general code with the cause's localized message as its single
        // parameter.
        SystemException se = new SystemException(
                "framework.dbaccess.general", new String[] { cause
                        .getLocalizedMessage() }, cause);
        // Attaches the constraint violation's own cause and passes no parameters.
        if (cause instanceof ConstraintViolationException) {
            cause = cause.getCause();
            se = new SystemException(
                    "framework.dbaccess.onstraintViolationException", null,
                    cause);
        } else if (e instanceof HibernateOptimisticLockingFailureException) {
            Throwable ee = ((HibernateOptimisticLockingFailureException) e)
                    .getCause();
            // Params are the stale object's identifier as text and its entity name; for example,
            // identifier 42 on entity Shop gives ["42", "Shop"].
            if (ee instanceof StaleObjectStateException) {
                se = new SystemException(
                        "framework.dbaccess.staleObjectStateException",
                        new String[] {
                                ((StaleObjectStateException) ee).getIdentifier()
                                        .toString(),
                                ((StaleObjectStateException) ee).getEntityName() },
                        ee);
            }
        } else if (cause instanceof JDBCException) {
            se = new SystemException("framework.dbaccess.general",
                    new String[] { cause.getLocalizedMessage() }, cause);
        }
        return se;
    }

    /**
     * Maps the Hibernate exception itself, with no cause lookup. Types other than the two below
     * get the general code with no parameters or cause.
     */
    private SystemException translateHibernateException(Exception e) {
        SystemException se = new SystemException("framework.dbaccess.general");
        if (e instanceof ObjectNotFoundException) {
            se = new SystemException(
                    "framework.dbaccess.objectNotFoundException",
                    new String[] { ((ObjectNotFoundException) e)
                            .getEntityName() }, e);
        } else if (e instanceof StaleObjectStateException) {
            se = new SystemException(
                    "framework.dbaccess.staleObjectStateException",
                    new String[] {
                            ((StaleObjectStateException) e).getIdentifier()
                                    .toString(),
                            ((StaleObjectStateException) e).getEntityName() },
                    e);
        }
        return se;
    }
}
