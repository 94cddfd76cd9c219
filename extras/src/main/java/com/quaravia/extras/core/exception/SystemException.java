package com.quaravia.extras.core.exception;

/**
 * A failure of the system underneath, such as database access.
 */
public class SystemException extends FrameworkException {

	private static final long serialVersionUID = 3262526398437307592L;

	public SystemException(String messageKey) {
		super(messageKey);
	}

	public SystemException(String messageKey, Object[] args, Throwable nestedThrowables) {
		super(messageKey, args, nestedThrowables);
	}
}
