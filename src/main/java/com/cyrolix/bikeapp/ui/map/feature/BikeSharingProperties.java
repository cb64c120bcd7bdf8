/*
 * Reads a named string property from a GeoJSON feature, giving null when the property is missing
 * or holds null.
 */
package com.cyrolix.bikeapp.ui.map.feature;

import com.mapbox.geojson.Feature;

public class BikeSharingProperties {
  public static String getString(Feature feature, String fieldName) {
    if (feature.hasNonNullValueForProperty(fieldName)) {
      return feature.getStringProperty(fieldName);
    }
    return null;
  }
}
