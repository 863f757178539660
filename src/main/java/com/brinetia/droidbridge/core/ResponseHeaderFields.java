/*
 * Enum implementing IsHttpHeader whose constants each store a field name, returned identically by
 * fieldName and getFieldName.
 */
package com.brinetia.droidbridge.core;

public enum ResponseHeaderFields implements IsHttpHeader {

    ;

    private final String fieldName;

    ResponseHeaderFields(String fieldName) {
        this.fieldName = fieldName;
    }

    public String fieldName() {
        return fieldName;
    }

    @Override
    public String getFieldName() {
        return this.fieldName;
    }

}
