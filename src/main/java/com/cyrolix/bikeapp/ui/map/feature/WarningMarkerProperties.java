/*
 * Immutable values for a warning marker: the owning plan id, the warning type, and the title and
 * snippet, the same four values WarningLayer writes into feature properties.
 */
package com.cyrolix.bikeapp.ui.map.feature;

import com.cyrolix.bikeapp.api.backend.routing.plan.WarningType;

public class WarningMarkerProperties {
  public final long planId;
  public final WarningType warningType;
  public final String title;
  public final String snippet;

  public WarningMarkerProperties(long planId, WarningType warningType, String title, String snippet) {
    this.planId = planId;
    this.warningType = warningType;
    this.title = title;
    this.snippet = snippet;
  }
}
