/*
 * Holds one request's URL, headers, body text and query params in final fields, for the
 * HttpFxUtilsUrlConn request methods to read; only the URL is required, and the others may be
 * null.
 */
package com.brinetia.droidbridge.core;

import java.util.List;

public class HttpRequestParameter {

	private static final String ERROR_IN_CONSTRUCTION = "URL String Cannot be null or empty";

	private final String urlString;
	private final List<RequestParamHeader> httpHeaders;
	private final String contentString;
	private final List<QueryParam> queryParamList;

	public HttpRequestParameter(String urlString, List<RequestParamHeader> httpHeaders,
								String contentString, List<QueryParam> queryParamList) {
		this.urlString = urlString;
		this.httpHeaders = httpHeaders;
		this.contentString = contentString;
		this.queryParamList = queryParamList;
		// The fields are assigned first, but the throw still stops construction, so no instance
		// has a null or empty URL.
		if(urlString == null || urlString.isEmpty()) throw new IllegalArgumentException(ERROR_IN_CONSTRUCTION);
	}

	public String getContentString() {
		return contentString;
	}

	public String getUrlString() {
		return urlString;
	}

	public List<RequestParamHeader> getHttpHeaders() {
		return httpHeaders;
	}

	/**
	 * @return the list of query parameters
	 */
	public List<QueryParam> getNameValuePairList() {
		return queryParamList;
	}
}
