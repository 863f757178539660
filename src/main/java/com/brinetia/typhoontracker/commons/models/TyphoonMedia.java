/*
 * Holds image and chart addresses for one storm: two single URL strings and an array of daily
 * satellite image URLs, all fixed at construction.
 */
package com.brinetia.typhoontracker.commons.models;

import java.io.Serializable;

public class TyphoonMedia implements Serializable {

  private final String bestTrackMapUrl;
  private final String centralPressureChartUrl;
  private final String[] dailySatelliteImagesUrl;

  public TyphoonMedia(String bestTrackMapUrl, String centralPressureChartUrl, String[] dailySatelliteImagesUrl) {
    this.bestTrackMapUrl = bestTrackMapUrl;
    this.centralPressureChartUrl = centralPressureChartUrl;
    this.dailySatelliteImagesUrl = dailySatelliteImagesUrl;
  }

  public String getBestTrackMapUrl() {
    return bestTrackMapUrl;
  }

  public String getCentralPressureChartUrl() {
    return centralPressureChartUrl;
  }

  /**
   * Returns the constructor's array directly, so its contents can be changed through this getter.
   */
  public String[] getDailySatelliteImagesUrl() {
    return dailySatelliteImagesUrl;
  }
}
