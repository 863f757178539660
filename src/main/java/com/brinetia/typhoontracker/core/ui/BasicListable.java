package com.brinetia.typhoontracker.core.ui;

/**
 * Class to demonstrate the map as an object.
 *
 * To be used in conjunction with Listable.
 *
 *
 */
public class BasicListable implements Listable {
    /** Key as a unique identifier if needed */
    private final String id;
    /** Value is used when shown to a user in ui */
    private final String header;

    /**
     * Plain immutable Listable. The header is the text shown to the user, for example in
     * ListableItemFragment.
     */
    public BasicListable(final String id, final String header) {
        this.id = id;
        this.header = header;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHeader() {
        return header;
    }
}
