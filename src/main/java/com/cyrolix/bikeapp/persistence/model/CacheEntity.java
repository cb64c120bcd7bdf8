/*
 * Holds a named entry with a creation timestamp, a hash string and its data as a string, all in
 * public mutable fields.
 */
package com.cyrolix.bikeapp.persistence.model;

public class CacheEntity {

  public String name;
  public long creationTimestamp;
  public String hash;
  public String data;

  public CacheEntity(String name, long creationTimestamp, String hash, String data) {
    this.name = name;
    this.creationTimestamp = creationTimestamp;
    this.hash = hash;
    this.data = data;
  }
}
