/*
 * Holds a response body string, an HTTP status code and a list of named headers, and lets callers
 * look up header values through any IsHttpHeader key by its field name.
 */
package com.brinetia.droidbridge.core;

import java.util.Iterator;
import java.util.List;

public final class HttpResult {

    private final String responseString;

    private final int httpStatusCode;

    private final List<ResponseParamHeader> headers;

    public HttpResult(String responseString, int httpStatusCode, List<ResponseParamHeader> headers) {
        this.responseString = responseString;
        this.httpStatusCode = httpStatusCode;
        this.headers = headers;
    }

    public String getResponseString() {
        return this.responseString;
    }

    public int getHttpStatusCode() {
        return this.httpStatusCode;
    }

    public List<ResponseParamHeader> getHeaders() {
        return this.headers;
    }

    /**
     * Scans the headers in list order and returns the values of the first one whose name equals
     * the key's field name exactly and case-sensitively. Headers with a null name are skipped.
     * Null is returned when the list is null or empty, or when nothing matches.
     */
    public List<String> getHeaderValues(IsHttpHeader isHttpHeader) {
        if (this.headers != null && !this.headers.isEmpty()) {

            Iterator<ResponseParamHeader> iterator = this.headers.iterator();
            while (iterator.hasNext()) {
                ResponseParamHeader responseParamHeader = iterator.next();
                final String headerName = responseParamHeader.getHeaderName();

                // IMPORTANT: Sometimes the Header will not exist, so we'll just move the next result
                if (headerName == null || !headerName.equals(isHttpHeader.getFieldName())) {
                    continue;
                }
                return responseParamHeader.getValues();
            }
        }
        return null;
    }

}
