/*
 * Brief current status of a storm as four strings: display time, position, wind and pressure, all
 * set once by the constructor. Values are kept as text exactly as supplied, with no parsing or
 * unit handling.
 */
package com.brinetia.typhoontracker.commons.models;

import java.io.Serializable;

public class TyphoonSummary implements Serializable {

  private final String displayTime;
  private final String position;
  private final String wind;
  private final String pressure;

  public TyphoonSummary(String displayTime, String position, String wind, String pressure) {
    this.displayTime = displayTime;
    this.position = position;
    this.wind = wind;
    this.pressure = pressure;
  }

  public String getDisplayTime() {
    return displayTime;
  }

  public String getPosition() {
    return position;
  }

  public String getWind() {
    return wind;
  }

  public String getPressure() {
    return pressure;
  }
}
