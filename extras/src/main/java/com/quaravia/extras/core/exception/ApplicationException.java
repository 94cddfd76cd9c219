package com.quaravia.extras.core.exception;

/**
 * A failure of the application's own rules.
 */
public class ApplicationException extends FrameworkException {

	private static final long serialVersionUID = 5032641782690245123L;

	public ApplicationException(String messageKey) {
		super(messageKey);
	}
}
