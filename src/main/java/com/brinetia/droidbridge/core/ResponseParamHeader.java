/*
 * Holds a response header name with its list of values, the shape that HttpResult.getHeaderValues
 * searches by name.
 */
package com.brinetia.droidbridge.core;

import java.util.Collections;
import java.util.List;

public class ResponseParamHeader {

    private final String name;

    private final List<String> values;

    public ResponseParamHeader(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }

    /**
     * Wraps the one value in an immutable single-element list, so changing the list returned by
     * getValues throws UnsupportedOperationException.
     */
    public ResponseParamHeader(String name, String value) {
        this.name = name;
        this.values = Collections.singletonList(value);
    }

    public String getHeaderName() {
        return this.name;
    }

    public List<String> getValues() {
        return this.values;
    }
}
