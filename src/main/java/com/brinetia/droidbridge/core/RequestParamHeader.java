/*
 * Binds an IsHttpHeader key to one string value. Unlike ResponseParamHeader, it holds a single
 * value rather than a list.
 */
package com.brinetia.droidbridge.core;

public class RequestParamHeader {

    private final IsHttpHeader isHttpHeader;

    private final String value;

    public RequestParamHeader(IsHttpHeader isHttpHeader, String value) {
        this.isHttpHeader = isHttpHeader;
        this.value = value;
    }

    public IsHttpHeader getIsHttpHeader() {
        return isHttpHeader;
    }

    public String getValue() {
        return value;
    }
}
