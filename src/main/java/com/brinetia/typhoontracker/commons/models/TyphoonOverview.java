package com.brinetia.typhoontracker.commons.models;

import com.brinetia.typhoontracker.core.ui.Listable;

import java.io.Serializable;

/**
 * One typhoon item of the feed: its numeric id as text, its title, e.g. "Typhoon 202628: Alpha
 * (ALPHA)", and the link to its details JSON. The title is the header shown in lists.
 */
public class TyphoonOverview implements Listable, Serializable {

  private final String id;
  private final String title;
  private final String link;

  public TyphoonOverview(String id, String title, String link) {
    this.id = id;
    this.title = title;
    this.link = link;
  }

  @Override
  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getLink() {
    return link;
  }

  @Override
  public String getHeader() {
    return title;
  }
}
