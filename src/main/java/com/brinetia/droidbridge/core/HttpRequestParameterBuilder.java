package com.brinetia.droidbridge.core;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds an HttpRequestParameter with no content and no query list.
 */
public class HttpRequestParameterBuilder {

    private final String urlString;

    private final List<RequestParamHeader> httpHeaders = new LinkedList<RequestParamHeader>();

    public HttpRequestParameterBuilder(String urlString) {
        this.urlString = urlString;
    }

    /**
     * Asks the server for JSON with the header Accept: application/json.
     */
    public void resultIsJson() {
        httpHeaders.add(new RequestParamHeader(RequestHeaderFields.ACCEPT, "application/json"));
    }

    public HttpRequestParameter build() {
        return new HttpRequestParameter(urlString, httpHeaders, null, null);
    }
}
