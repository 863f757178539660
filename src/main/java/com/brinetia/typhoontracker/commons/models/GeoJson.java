/*
 * Serializable wrapper around a single URL string that is set once in the constructor.
 */
package com.brinetia.typhoontracker.commons.models;

import java.io.Serializable;

public class GeoJson implements Serializable {

  private final String url;

  public GeoJson(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}
