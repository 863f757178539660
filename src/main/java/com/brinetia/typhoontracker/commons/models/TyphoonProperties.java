/*
 * Identifying text for one storm (url, name, basin, id and displayName), stored once and exposed
 * by getters.
 */
package com.brinetia.typhoontracker.commons.models;

import java.io.Serializable;

public class TyphoonProperties implements Serializable {

  private final String url;
  private final String name;
  private final String basin;
  private final String id;
  private final String displayName;

  /**
   * All five parameters are Strings, so only argument order keeps them in the right fields. None
   * are checked for null.
   */
  public TyphoonProperties(String url, String name, String basin, String id, String displayName) {
    this.url = url;
    this.name = name;
    this.basin = basin;
    this.id = id;
    this.displayName = displayName;
  }

  public String getUrl() {
    return url;
  }

  public String getName() {
    return name;
  }

  public String getBasin() {
    return basin;
  }

  public String getId() {
    return id;
  }

  public String getDisplayName() {
    return displayName;
  }
}
