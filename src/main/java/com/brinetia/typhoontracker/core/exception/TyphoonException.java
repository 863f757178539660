/*
 * Base checked exception that can carry an ExceptionCodeEnum. The field is protected and non-final
 * so that subclasses can assign it after calling super. It stays null when a constructor without a
 * code is used.
 */
package com.brinetia.typhoontracker.core.exception;

 public class TyphoonException extends Exception {
	private static final long serialVersionUID = -6721641909645278329L;
	protected ExceptionCodeEnum exceptionCode;
	
	public TyphoonException() {
		super();
	}
	
	public TyphoonException(final String msg) {
		super(msg);
	}
	
	public TyphoonException(final String message, final Throwable cause) {
		super(message, cause);
	}
	
	public TyphoonException(final String message, final Throwable cause, ExceptionCodeEnum exceptionCode) {
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}

	public ExceptionCodeEnum getExceptionCode() {
		return exceptionCode;
	}
}
