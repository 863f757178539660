/*
 * Integer request codes that label permission requests.
 */
package com.brinetia.typhoontracker.commons.constants;

public class Permissions {

  public static final int MY_PERMISSION_GET_FINE_LOCATION = 1;
  public static final int MY_PERMISSION_CONTACTS = 2;
  public static final int MY_PERMISSION_STORAGE = 3;

  /**
   * Both this name and the next hold 4, so they identify the same request code.
   */
  public static final int MY_PERMISSION_STORAGE_AND_INTERNET = 4;
  public static final int MY_PERMISSION_INTERNET = 4;

}
