/*
 * Runtime exception that keeps its message key as a code, plus optional params and a cause; the
 * shorter constructors all delegate to the three-argument one.
 */
package com.quaravia.extras.core.exception;

/**
 * Unchecked exception carrying a message key as its code and the params that fill the message.
 */
public class FrameworkException extends RuntimeException {

	private static final long serialVersionUID = -2930237456321581423L;

	private String code;

	private Object[] params;

	public FrameworkException(String messageKey) {
		this(messageKey, (Object[]) null, null);
	}

	public FrameworkException(String messageKey, Object arg0) {
		// A single param is wrapped in a one-element array, so getParams never sees the bare
		// value.
		this(messageKey, new Object[] { arg0 }, null);
	}

	public FrameworkException(String messageKey, Object[] args) {
		this(messageKey, args, null);
	}

	public FrameworkException(String messageKey, Object[] args, Throwable nestedThrowables) {
		// The key itself becomes the exception message, so getMessage returns the key, not
		// resolved text.
		super(messageKey, nestedThrowables);
		this.code = messageKey;
		this.params = args;
	}

	public FrameworkException(String messageKey, Throwable nestedThrowables) {
		this(messageKey, (Object[]) null, nestedThrowables);
	}

	public String getCode() {
		return code;
	}

	public Object[] getParams() {
		return params;
	}
}
