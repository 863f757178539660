/*
 * Holds the detailed statistics of one storm as twenty immutable fields. A single positional
 * constructor fills them, and one getter per field reads them back. Every value is kept as text,
 * so units and number formats are whatever the source supplied, and nothing here parses or checks
 * them.
 */
package com.brinetia.typhoontracker.commons.models;

import java.io.Serializable;

public class TyphoonDetailed implements Serializable {

  /**
   * Birth and death are free text. Null or empty values pass through unchanged.
   */
  private final String birth;
  private final String death;
  private final String lifeTime;
  private final String lifeTimeJMA;
  private final String minPressure;
  private final String maxWind;
  private final String largeStormWindRadius;
  private final String largeStormWindDiameter;
  private final String largeGaleWindRadius;
  private final String largeGaleWindDiameter;
  private final String lengthOfMovement;
  private final String avgSpeed;
  /**
   * Stored as an array, unlike most neighbouring fields. The getter hands out this same array, so
   * a caller writing into it changes this object.
   */
  private final String[] rangeOfMovement;
  private final String windFlux;
  private final String accumulatedCycloneEnergy;
  private final String powerDissipationIndex;
  /**
   * Also an array, and the same sharing through the getter applies.
   */
  private final String[] maxPressureDrop;
  /**
   * Start, end and duration are stored as given. Nothing checks that the duration agrees with the
   * other two.
   */
  private final String dataStart;
  private final String dataEnd;
  private final String dataDuration;

  /**
   * Eighteen of the twenty parameters are Strings in a fixed order. Swapping two adjacent
   * arguments still compiles and stores values in the wrong fields. Null is accepted for every
   * parameter.
   */
  public TyphoonDetailed(String birth, String death, String lifeTime, String lifeTimeJMA, String minPressure, String maxWind, String largeStormWindRadius, String largeStormWindDiameter, String largeGaleWindRadius, String largeGaleWindDiameter, String lengthOfMovement, String avgSpeed, String[] rangeOfMovement, String windFlux, String accumulatedCycloneEnergy, String powerDissipationIndex, String[] maxPressureDrop, String dataStart, String dataEnd, String dataDuration) {
    this.birth = birth;
    this.death = death;
    this.lifeTime = lifeTime;
    this.lifeTimeJMA = lifeTimeJMA;
    this.minPressure = minPressure;
    this.maxWind = maxWind;
    this.largeStormWindRadius = largeStormWindRadius;
    this.largeStormWindDiameter = largeStormWindDiameter;
    this.largeGaleWindRadius = largeGaleWindRadius;
    this.largeGaleWindDiameter = largeGaleWindDiameter;
    this.lengthOfMovement = lengthOfMovement;
    this.avgSpeed = avgSpeed;
    this.rangeOfMovement = rangeOfMovement;
    this.windFlux = windFlux;
    this.accumulatedCycloneEnergy = accumulatedCycloneEnergy;
    this.powerDissipationIndex = powerDissipationIndex;
    this.maxPressureDrop = maxPressureDrop;
    this.dataStart = dataStart;
    this.dataEnd = dataEnd;
    this.dataDuration = dataDuration;
  }

  public String getBirth() {
    return birth;
  }

  public String getDeath() {
    return death;
  }

  public String getLifeTime() {
    return lifeTime;
  }

  public String getLifeTimeJMA() {
    return lifeTimeJMA;
  }

  public String getMinPressure() {
    return minPressure;
  }

  public String getMaxWind() {
    return maxWind;
  }

  public String getLargeStormWindRadius() {
    return largeStormWindRadius;
  }

  public String getLargeStormWindDiameter() {
    return largeStormWindDiameter;
  }

  public String getLargeGaleWindRadius() {
    return largeGaleWindRadius;
  }

  public String getLargeGaleWindDiameter() {
    return largeGaleWindDiameter;
  }

  public String getLengthOfMovement() {
    return lengthOfMovement;
  }

  public String getAvgSpeed() {
    return avgSpeed;
  }

  /**
   * Returns the stored array itself, not a copy.
   */
  public String[] getRangeOfMovement() {
    return rangeOfMovement;
  }

  public String getWindFlux() {
    return windFlux;
  }

  public String getAccumulatedCycloneEnergy() {
    return accumulatedCycloneEnergy;
  }

  public String getPowerDissipationIndex() {
    return powerDissipationIndex;
  }

  public String[] getMaxPressureDrop() {
    return maxPressureDrop;
  }

  public String getDataStart() {
    return dataStart;
  }

  public String getDataEnd() {
    return dataEnd;
  }

  public String getDataDuration() {
    return dataDuration;
  }
}
