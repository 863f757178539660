/*
 * Two zoom presets, with value 1 for EARTH and 8 for CLOSE.
 */
package com.brinetia.typhoontracker.commons.constants;

public enum ZoomLevel {
  EARTH(1), CLOSE(8);


  private final int zoom;

    ZoomLevel(int zoom) {
    this.zoom = zoom;
  }

  public int getZoom() {
    return zoom;
  }
}
