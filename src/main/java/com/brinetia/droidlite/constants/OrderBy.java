/*
 * Sort directions, each carrying its SQL keyword, ASC or DESC, for ORDER BY clauses.
 */
package com.brinetia.droidlite.constants;

public enum OrderBy {

    ASCENDING("ASC"),

    DESCENDING("DESC"),

    ;

    private final String keyWord;

    OrderBy(String keyWord) {
        this.keyWord = keyWord;
    }

    public String keyWord() {
        return keyWord;
    }
}
