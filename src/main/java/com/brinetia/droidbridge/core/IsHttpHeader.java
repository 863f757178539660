package com.brinetia.droidbridge.core;

/**
 * Interface for allowing developers to create their own Http Header enums to be used as key value pairs
 */
public interface IsHttpHeader {

    /**
     * Method for getting the name of the field, not the value
     */
    String getFieldName();
}
