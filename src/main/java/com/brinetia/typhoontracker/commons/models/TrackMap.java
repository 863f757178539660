/*
 * Serializable pair of strings, one for the track and one for the forecast, both set once at
 * construction.
 */
package com.brinetia.typhoontracker.commons.models;

import java.io.Serializable;

public class TrackMap implements Serializable {

  private final String track;
  private final String forecast;

  public TrackMap(String track, String forecast) {
    this.track = track;
    this.forecast = forecast;
  }

  public String getTrack() {
    return track;
  }

  public String getForecast() {
    return forecast;
  }
}
