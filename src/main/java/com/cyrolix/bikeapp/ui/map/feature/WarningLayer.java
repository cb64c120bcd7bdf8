/*
 * Turns a planned location's route warning into a GeoJSON point feature for the map, with a
 * localized title and a short snippet chosen by warning type. makeWarning picks the text, using
 * makeLengthSnippet and makeDismountSnippet for wording based on length. It then packs the plan
 * id, warning type ordinal, title and snippet into the feature's properties. The showTtf flag set
 * at construction decides whether TTF warnings give a feature at all, and loadIcon draws square
 * icons with the stored application context.
 */
package com.cyrolix.bikeapp.ui.map.feature;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.cyrolix.bikeapp.api.backend.routing.plan.PlannedLocation;
import com.cyrolix.bikeapp.api.backend.routing.plan.Warning;
import com.cyrolix.bikeapp.converters.GeojsonConvertersKt;
import com.cyrolix.bikeapp.core.utils.DrawableUtils;
import com.cyrolix.ucdublin.R;

public class WarningLayer {

  public final Context context;
  /**
   * When false, makeWarning returns null for every TTF warning type.
   */
  public final boolean showTtf;

  public WarningLayer(Context context, boolean showTtf) {
    this.context = context.getApplicationContext();
    this.showTtf = showTtf;
  }

  public final String[] layerIds = new String[] {"UMO_WARNING_LAYER"};

  /**
   * Returns null when the location has no warning or when a TTF warning is hidden. Otherwise it
   * returns a point feature whose title and snippet keys are added only when they are non-null.
   */
  public final Feature makeWarning(long planId, PlannedLocation loc) {
    String title = null;
    String snippet = null;
    Warning warning = loc.getWarning();
    if (warning == null) {
      return null;
    }
    switch (warning.getType()) {
      case FOOTWAY:
        title = context.getString(R.string.warning_footway);
        // Footway and no-entry warnings share the dismount wording, which includes the length when
        // one is present.
        snippet = makeDismountSnippet(warning.getProperties().get("length"));
        break;
      case CROSSING:
        title = context.getString(R.string.warning_crossing);
        snippet = context.getString(R.string.warning_dismount);
        break;
      case STEPS:
        title = context.getString(R.string.warning_stair);
        snippet = makeLengthSnippet(warning.getProperties().get("length"));
        break;
      case NO_ENTRY:
        title = context.getString(R.string.warning_no_entry);
        snippet = makeDismountSnippet(warning.getProperties().get("length"));
        break;
      case STEEP_UPHILL:
        title = context.getString(R.string.warning_elev);
        String length = warning.getProperties().get("length");
        String slope = warning.getProperties().get("slope");
        // Both values are needed. If either is missing, the snippet stays null and no snippet key
        // is written. For length 120 and slope 8 the snippet is "120 m, 8 %".
        if (length != null && slope != null) {
          snippet = String.format("%s m, %s %%", length, slope);
        }
        break;
      case TTF_ROAD_CLOSURE:
      case TTF_CROWD:
      case TTF_BIKE_STAND:
      case TTF_DANGER:
      case TTF_POTHOLE:
      case TTF_TRAFFIC_JAM:
      case TTF_VANDALISM:
        // TTF warnings use a literal title and the ttfId property as the snippet. When showTtf is
        // false, all seven TTF types return null before any feature is built.
        title = "ttfId";
        snippet = warning.getProperties().get("ttfId");
        if (!showTtf) {
          return null;
        }
        break;
      case HIGH_STRESS:
        title = context.getString(R.string.warning_high_stress);
        snippet = makeLengthSnippet(warning.getProperties().get("length"));
        break;
      // Any other type takes its title and description straight from the warning's properties.
      // Missing values leave title or snippet null.
      default:
        if (warning.getProperties().get("title") != null) {
          title = warning.getProperties().get("title");
        }
        if (warning.getProperties().get("description") != null) {
          snippet = warning.getProperties().get("description");
        }
        break;
    }
    JsonObject properties = new JsonObject();
    properties.addProperty("FEATURE_TYPE_KEY", 4);
    properties.addProperty("UMO_PLAN_ID", planId);
    // The stored value is the enum ordinal, so reordering WarningType changes the numbers written
    // into features.
    properties.addProperty("UMO_WARNING_TYPE", warning.getType().ordinal());
    if (title != null) {
      properties.addProperty("UMO_PIN_TITLE", title);
    }
    if (snippet != null) {
      properties.addProperty("UMO_PIN_SNIPPET", snippet);
    }
    return Feature.fromGeometry(GeojsonConvertersKt.toMapboxPoint(loc), properties);
  }

  /**
   * Formats a length as "<length> m", so "35" gives "35 m". A null length stays null.
   */
  public static String makeLengthSnippet(String length) {
    return length != null ? String.format("%s m", length) : null;
  }

  /**
   * Always returns text. With a length it uses the dismount-with-length string, and otherwise the
   * plain dismount string that crossings also use.
   */
  public final String makeDismountSnippet(String length) {
    return length != null
        ? context.getString(R.string.warning_dismount_length, length)
        : context.getString(R.string.warning_dismount);
  }

  /**
   * Draws the icon at size by size pixels with the stored application context. A null bitmap
   * becomes IllegalArgumentException.
   */
  public final Bitmap loadIcon(@DrawableRes int icon, int size) {
    Bitmap pin = DrawableUtils.rasterizeDrawable(context, icon, size, size);
    if (pin == null) {
      throw new IllegalArgumentException("Incompatible resource");
    }
    return pin;
  }
}
