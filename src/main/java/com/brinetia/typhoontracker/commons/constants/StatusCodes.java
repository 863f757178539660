/*
 * HTTP status values for success (200) and bad request (400).
 */
package com.brinetia.typhoontracker.commons.constants;

public class StatusCodes {

  public final static int OK = 200;
  public final static int BAD_REQUEST = 400;

}
