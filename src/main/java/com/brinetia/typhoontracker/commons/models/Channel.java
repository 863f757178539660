package com.brinetia.typhoontracker.commons.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The feed's channel: its publication date and the typhoon items, read from the JSON key "item".
 */
public class Channel implements Serializable {

  private final String pubDate;
  @SerializedName(value = "item")
  private final List<TyphoonOverview> items;

  public Channel(String pubDate, List<TyphoonOverview> items) {
    this.pubDate = pubDate;
    this.items = items;
  }

  public String getPubDate() {
    return pubDate;
  }

  public List<TyphoonOverview> getItems() {
    return items;
  }
}
