/*
 * Numeric identifiers for four resource kinds, numbered 1 through 4 and read via id().
 */
package com.brinetia.typhoontracker.commons.constants;

public enum Resources {

  RSSJ_JSON(1),
  TYPHOON_DETAILS(2),
  SATELLITE_IMAGE(3),
  VIDEO_FILE_240(4);

  private final int id;

    Resources(int id) {
    this.id = id;
  }

  public int id() {
    return id;
  }
}
