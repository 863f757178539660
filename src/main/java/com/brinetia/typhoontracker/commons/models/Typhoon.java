/*
 * Aggregates the six parts of one storm record: properties, summary, detailed statistics, media, a
 * GeoJson reference and a track map. Each part is set once in the constructor and returned as the
 * same reference. Serializing a Typhoon also serializes every referenced part, and each shown part
 * class implements Serializable.
 */
package com.brinetia.typhoontracker.commons.models;

import java.io.Serializable;

public class Typhoon implements Serializable {

  private final TyphoonProperties properties;
  private final TyphoonSummary summary;
  private final TyphoonDetailed detailed;
  private final TyphoonMedia media;
  private final GeoJson geoJson;
  private final TrackMap trackmap;

  public Typhoon(TyphoonProperties properties, TyphoonSummary summary, TyphoonDetailed detailed, TyphoonMedia media, GeoJson geoJson, TrackMap trackmap) {
    this.properties = properties;
    this.summary = summary;
    this.detailed = detailed;
    this.media = media;
    this.geoJson = geoJson;
    this.trackmap = trackmap;
  }

  public TyphoonProperties getProperties() {
    return properties;
  }

  public TyphoonSummary getSummary() {
    return summary;
  }

  public TyphoonDetailed getDetailed() {
    return detailed;
  }

  public TyphoonMedia getMedia() {
    return media;
  }

  public GeoJson getGeoJson() {
    return geoJson;
  }

  public TrackMap getTrackmap() {
    return trackmap;
  }
}
