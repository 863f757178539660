package com.brinetia.typhoontracker.core.exception;

/**
 * Exception encountered when converting objects to JSON
 */
public class JsonConversionException extends RuntimeException {
	private static final long serialVersionUID = 6285724716510180322L;

	/**
	 * This exception is unchecked, so conversion callers need not declare or catch it.
	 */
	public JsonConversionException() {
		super();
	}

	public JsonConversionException(final String msg) {
		super(msg);
	}
}
