/*
 * Validation failure that passes a message key, optional arguments and an optional cause to
 * FrameworkException, and whose toString shows only the localized message.
 */
package com.quaravia.extras.core.exception;

/**
 * Validation exception
 */
public class ValidationException extends FrameworkException {

	private static final long serialVersionUID = 6145562528625520683L;

	public ValidationException(String messageKey) {
		super(messageKey);
	}

	public ValidationException(String messageKey, Object arg0) {
		super(messageKey, arg0);
	}

	public ValidationException(String messageKey, Object[] args) {
		super(messageKey, args);
	}

	public ValidationException(String messageKey, Object[] args,
			Throwable nestedThrowables) {
		super(messageKey, args, nestedThrowables);
	}

	public ValidationException(String messageKey, Throwable nestedThrowables) {
		super(messageKey, nestedThrowables);
	}

	@Override
	public String toString() {
		// Gives only the message text, without the class-name prefix that Throwable.toString would
		// add.
		return this.getLocalizedMessage();
	}
}
