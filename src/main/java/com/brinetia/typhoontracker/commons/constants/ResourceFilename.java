/*
 * Associates three resource kinds with fixed file names, each read through fileName().
 */
package com.brinetia.typhoontracker.commons.constants;

public enum ResourceFilename {
  RSSJ_JSON("rssj.json"),
  SAT_IMAGE("satellite-image.jpg"),
  VIDEO_FEED_240("video_240.mp4");

  private final String fileName;

    ResourceFilename(String fileName) {
    this.fileName = fileName;
  }

  public String fileName() {
    return this.fileName;
  }
}
