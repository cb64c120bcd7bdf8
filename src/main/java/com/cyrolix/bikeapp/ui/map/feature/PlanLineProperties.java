/*
 * Immutable values for a drawn plan line: plan id, transport mode, color string and a float
 * distance. The constructor stores its planColor argument as lineColor.
 */
package com.cyrolix.bikeapp.ui.map.feature;

import com.cyrolix.bikeapp.api.backend.routing.plan.TransportMode;

public class PlanLineProperties {
  public final int planId;
  public final TransportMode mode;
  public final String lineColor;
  public final float planODDistance;

  public PlanLineProperties(
      int planId, TransportMode mode, String planColor, float planODDistance) {
    this.planId = planId;
    this.mode = mode;
    this.lineColor = planColor;
    this.planODDistance = planODDistance;
  }
}
