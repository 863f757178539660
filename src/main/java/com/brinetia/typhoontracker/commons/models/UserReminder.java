/*
 * Holds one checklist row as id, text and tick state, with no setters, so each instance stays
 * exactly as constructed.
 */
package com.brinetia.typhoontracker.commons.models;

/**
 * One checklist entry. The description and status may be null.
 */
public class UserReminder {

  private final String id;
  private final String description;
  private final Boolean status;

  public UserReminder(String id, String description, Boolean status) {
    this.id = id;
    this.description = description;
    this.status = status;
  }

  public String getId() {
    return id;
  }

  public String getDescription() {
    return description;
  }

  public Boolean getStatus() {
    return status;
  }
}
