/*
 * Holds a typhoon's id, name and last update time as final fields, which TyphoonInfoSQLiteCrudUtil
 * writes to and reads from typhoon_info_tbl.
 */
package com.brinetia.typhoontracker.home.local;

public class TyphoonInfo {
    private final String id;
    private final String name;
    private final Long lastDateUpdated;

    public TyphoonInfo(String id, String name, Long lastDateUpdated) {
        this.id = id;
        this.name = name;
        this.lastDateUpdated = lastDateUpdated;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Long getLastDateUpdated() {
        return this.lastDateUpdated;
    }
}
