/*
 * Checked exception that pairs a message and an optional cause with a ClientActionEnum. Unlike in
 * TyphoonException, the code here is final and each constructor requires it, so getExceptionCode()
 * returns exactly what was passed in, possibly null.
 */
package com.brinetia.typhoontracker.core.exception;

public class WebServiceException extends Exception {
	private static final long serialVersionUID = -593173568171776113L;
	
	private final ClientActionEnum exceptionCode;
	
	public WebServiceException(ClientActionEnum exceptionCode) {
		super();
		this.exceptionCode = exceptionCode;
	}
	
	public WebServiceException(final String msg, ClientActionEnum exceptionCode) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}
	
	public WebServiceException(String message,
			Throwable throwable, ClientActionEnum exceptionCode) {
		super(message, throwable);
		this.exceptionCode = exceptionCode;
	}

	public ClientActionEnum getExceptionCode() {
		return exceptionCode;
	}
}
