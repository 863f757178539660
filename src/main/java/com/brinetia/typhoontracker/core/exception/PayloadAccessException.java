/*
 * Checked TyphoonException subtype in which every constructor takes an ExceptionCodeEnum and
 * writes it to the inherited protected field. Any message and cause are passed on to the
 * superclass constructor.
 */
package com.brinetia.typhoontracker.core.exception;

 public class PayloadAccessException extends TyphoonException {
	private static final long serialVersionUID = -593173568171776113L;
	
	public PayloadAccessException(ExceptionCodeEnum exceptionCode) {
		super();
		this.exceptionCode = exceptionCode;
	}
	
	public PayloadAccessException(final String msg, ExceptionCodeEnum exceptionCode) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}
	
	public PayloadAccessException(String message,
			Throwable throwable, ExceptionCodeEnum exceptionCode) {
		super(message, throwable);
		this.exceptionCode = exceptionCode;
	}
}
