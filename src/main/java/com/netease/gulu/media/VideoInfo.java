/*
 * A plain holder of one video's fields, with a getter and setter for each. The only conversion
 * happens in setPrivate, which turns the store's integer flag into a boolean.
 */
package com.netease.gulu.media;

/**
 * A video of the device's media store, as MediaUtils reads it.
 */
public class VideoInfo {
  private long id;
  private String type;
  private String path;
  private String cover;
  private long date;
  private long size;
  private int width;
  private int height;
  private long duration;
  /**
   * Kept as a boolean even though it is set from an int, so the original flag value is lost:
   * setPrivate(1) and setPrivate(2) both read back as true, and so does a negative value.
   */
  private boolean isPrivate;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getCover() {
    return cover;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public long getDate() {
    return date;
  }

  public void setDate(long date) {
    this.date = date;
  }

  public long getSize() {
    return size;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public long getDuration() {
    return duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public boolean isPrivate() {
    return isPrivate;
  }

  /** The media store's isprivate column: any value but 0 is private. */
  public void setPrivate(int isPrivate) {
    this.isPrivate = isPrivate != 0;
  }
}
