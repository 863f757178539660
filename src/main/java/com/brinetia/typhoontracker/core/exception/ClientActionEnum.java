/*
 * Codes carried by WebServiceException that name the action the client should take for an error or
 * a server state.
 */
package com.brinetia.typhoontracker.core.exception;

public enum ClientActionEnum {
	UNREACHABLE_SERVER, 
	META_ERROR, 
	GENERIC_ERROR, 
	INVALID_AUTHENTICATION, 
	INVALID_USER_TOKEN, 
	USER_NOT_VERIFIED,
	ADDRESS_NOT_FOUND, 
	INVALID_JSON_FORMAT, 
	WARNING_PROMPT,
	WARNING_TOAST,
	RETRIEVE_META,	
	SERVER_MAINTENANCE,
	SERVER_DOWN,
	UPDATE_APP_REQUIRE,
	UPDATE_APP_OPTIONAL,
	ERROR_LOG,
	EXIT_APP,
	LOCATION_REQUIRED;
	
}
