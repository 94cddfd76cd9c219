package com.quaravia.extras.core.exception;

/**
 * Data found in a state that does not agree with itself.
 */
public class InconsistentException extends FrameworkException {

	private static final long serialVersionUID = -1187283652208236517L;

	public InconsistentException(String messageKey) {
		super(messageKey);
	}
}
