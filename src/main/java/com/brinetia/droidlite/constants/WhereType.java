/*
 * Match modes for where filters: exact equality or one of three LIKE variants.
 */
package com.brinetia.droidlite.constants;

public enum WhereType {

    EQUALS,

    LIKE_FULL,

    LIKE_END,

    LIKE_START
}
