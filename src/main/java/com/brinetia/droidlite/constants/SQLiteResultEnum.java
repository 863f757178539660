/*
 * Three operation outcomes, with PARTIAL_SUCCESS alongside plain SUCCESS and FAIL.
 */
package com.brinetia.droidlite.constants;

public enum SQLiteResultEnum {

    SUCCESS,

    FAIL,

    PARTIAL_SUCCESS

}
