/*
 * Checked exception for JSON that cannot be parsed, with no-argument, message and
 * message-plus-cause constructors.
 */
package com.brinetia.typhoontracker.core.json;

public class JsonParseException extends Exception {

	private static final long serialVersionUID = 3303594692637885300L;

	public JsonParseException() {
		super();
	}

	public JsonParseException(final String msg) {
		super(msg);
	}

	public JsonParseException(final String message, final Throwable t) {
		super(message, t);
	}

}
