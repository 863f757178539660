/*
 * Fixed remote addresses for the JSON feed, a video animation and a satellite image, kept as plain
 * string constants.
 */
package com.brinetia.typhoontracker.commons.constants;

public class UrlConstants {

  public static final String RSSJ_URL = "https://typhoon-tracker.example/feeds/rssj.json";
  public static final String VIDEO_URL = "https://typhoon-tracker.example/feeds/animation/mp4/last-240h.mp4";
  public static final String SAT_IMAGE_URL = "https://typhoon-tracker.example/feeds/images/satellite/globe-infrared_512x512.jpg";


}
