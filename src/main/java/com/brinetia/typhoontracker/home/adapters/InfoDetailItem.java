/*
 * Row data for a plain text entry with an id, shown in the adapter's detail layout.
 */
package com.brinetia.typhoontracker.home.adapters;

public class InfoDetailItem implements InfoItem {
    private final String id;
    private final String value;

    public InfoDetailItem(String id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getItem() {
        return value;
    }
}
