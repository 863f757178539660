/*
 * Checked TyphoonException subtype. Only the three-argument constructor sets the inherited
 * exceptionCode, so the other two leave getExceptionCode() returning null.
 */
package com.brinetia.typhoontracker.core.exception;

 public class NuvolaServiceException extends TyphoonException {
	private static final long serialVersionUID = -6721641909645278329L;
	
	public NuvolaServiceException() {
		super();
	}
	
	public NuvolaServiceException(final String msg) {
		super(msg);
	}
	
	public NuvolaServiceException(String message,
			Throwable throwable, ExceptionCodeEnum exceptionCode) {
		super(message, throwable);
		this.exceptionCode = exceptionCode;
	}
}
