/*
 * Mutable holder pairing a path string with a priority string, both kept as plain text; unlike the
 * other models, it has no Parcel support.
 */
package com.caldario.app.datamodel;

public class Watermark {
  private String path = "";
  private String priority = "";

  public Watermark(String path, String priority) {
    this.path = path;
    this.priority = priority;
  }

  public String getPath() {
    return path;
  }

  public String getPriority() {
    return priority;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setPriority(String priority) {
    this.priority = priority;
  }
}
