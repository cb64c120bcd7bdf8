/*
 * Immutable values for a plan marker: a long plan id, an integer pin type, and title and snippet
 * text.
 */
package com.cyrolix.bikeapp.ui.map.feature;

public class PlanMarkerProperties {
  public final long planId;
  public final int pinType;
  public final String title;
  public final String snippet;

  public PlanMarkerProperties(long planId, int pinType, String title, String snippet) {
    this.planId = planId;
    this.pinType = pinType;
    this.title = title;
    this.snippet = snippet;
  }
}
