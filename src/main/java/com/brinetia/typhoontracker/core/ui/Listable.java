package com.brinetia.typhoontracker.core.ui;

/**
 * Interface to demonstrate the map as an object <Object, String> or <String, String>
 *
 *
 */
public interface Listable {
    /** Id is a unique identifier if needed */
    public String getId();
    /** Header is used when shown to a user in ui */
    public String getHeader();
}
