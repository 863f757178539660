/*
 * Maps each request header constant to the exact field name sent, exposed through IsHttpHeader's
 * getFieldName.
 */
package com.brinetia.droidbridge.core;

public enum RequestHeaderFields implements IsHttpHeader {

    ACCEPT("Accept"),

    CONTENT_LENGTH("Content-Length"),

    ;

    private final String fieldName;

    RequestHeaderFields(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public String getFieldName() {
        return this.fieldName;
    }

}
