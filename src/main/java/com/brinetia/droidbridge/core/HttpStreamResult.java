/*
 * Pairs an HttpResult with an InputStream so a caller can read a body as a stream while keeping
 * its status and headers. Both are stored as given and returned unchanged.
 */
package com.brinetia.droidbridge.core;

import java.io.IOException;
import java.io.InputStream;

public class HttpStreamResult {

    private final HttpResult httpResult;

    private final InputStream inputStream;

    public HttpStreamResult(HttpResult httpResult, InputStream inputStream) throws IOException {
        this.httpResult = httpResult;
        this.inputStream = inputStream;
    }

    public HttpResult getHttpResult() {
        return httpResult;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

}
