/*
 * Error codes stored in TyphoonException and its subclasses PayloadAccessException and
 * NuvolaServiceException.
 */
package com.brinetia.typhoontracker.core.exception;

public enum ExceptionCodeEnum {
	UNREACHABLE_SERVER, INVALID_AUTHENTICATION, INVALID_USER_TOKEN, ADDRESS_NOT_FOUND, INVALID_JSON_FORMAT;
	
}
