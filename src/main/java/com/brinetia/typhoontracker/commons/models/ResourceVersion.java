/*
 * Holds an id, a name and a last-updated value. The fields use boxed types, so each may be null,
 * and all are fixed at construction.
 */
package com.brinetia.typhoontracker.commons.models;

public class ResourceVersion {
  private final Integer id;
  private final String name;
  private final Long lastDateUpdated;

  public ResourceVersion(Integer id, String name, Long lastDateUpdated) {
    this.id = id;
    this.name = name;
    this.lastDateUpdated = lastDateUpdated;
  }

  public Integer getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public Long getLastDateUpdated() {
    return lastDateUpdated;
  }
}
