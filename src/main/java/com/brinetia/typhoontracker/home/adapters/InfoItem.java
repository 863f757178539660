/*
 * Common view of every list row: the text it shows and an id, which may be null.
 */
package com.brinetia.typhoontracker.home.adapters;

public interface InfoItem {
    public String getItem();
    public String getId();
}
