/*
 * Row data for a checkable list entry, with an id and a starting checked state.
 */
package com.brinetia.typhoontracker.home.adapters;

public class InfoCheckItem implements InfoItem {
    private final String id;
    private final String value;
    private final boolean checked;

    /**
     * The two-argument form starts unchecked; the adapter copies this state into its own map and
     * tracks later ticks there.
     */
    public InfoCheckItem(String id, String value) {
        this.id = id;
        this.value = value;
        this.checked = false;
    }

    public InfoCheckItem(String id, String value, boolean checked) {
        this.id = id;
        this.value = value;
        this.checked = checked;
    }

    @Override
    public String getItem() {
        return value;
    }

    @Override
    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }
}
