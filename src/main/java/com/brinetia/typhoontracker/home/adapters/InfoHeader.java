/*
 * Section header row whose text is returned by getItem; it has no id, so getId returns null.
 */
package com.brinetia.typhoontracker.home.adapters;

public class InfoHeader implements InfoItem {
    private final String header;

    public InfoHeader(String header) {
        this.header = header;
    }

    @Override
    public String getItem() {
        return header;
    }

    @Override
    public String getId() {
        return null;
    }
}
