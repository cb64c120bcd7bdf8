/*
 * Handles a tap on the navigation map. It converts the tapped LatLng to a screen point, queries
 * the rendered features in the fragment's warning and map-data layers, and scans the results. A
 * feature with both id and layerId marks a map-layer object, and a feature of warning type builds
 * WarningMarkerProperties. If any warning is found, it takes precedence over objects: its title
 * and snippet go into a dialog. Only when no warning is found is the last object opened through
 * the fragment.
 */
package com.cyrolix.bikeapp.ui.ride

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.api.backend.routing.plan.WarningType
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.ui.map.MapboxLayers
import com.cyrolix.bikeapp.ui.map.feature.WarningMarkerProperties

class TappedFeatureMapReadyCallback(val point: LatLng, val fragment: NavigationFragment) : OnMapReadyCallback {
   // Shows the tapped warning's details, or opens the tapped map-layer object.
   override fun onMapReady(map: MapboxMap) {
      val screenPoint = map.projection.toScreenLocation(point)
      val features = MapboxLayers.queryRenderedFeatures(map, screenPoint, fragment.warningLayer.layerIds, fragment.mapDataLayer.layerIds)
      // Each variable keeps the value from the last matching feature, because later features
      // overwrite earlier ones.
      var properties: WarningMarkerProperties? = null
      var objectId: String? = null
      var objectName: String? = null
      var location: SimpleLocation? = null
      for (feature in features) {
         val geometry = feature.geometry()
         if (geometry is Point) {
            // location comes from any Point feature, including one that is neither an object nor a
            // warning, so it can come from a different feature than objectId.
            location = SimpleLocation(geometry.latitude(), geometry.longitude())
         }
         val id = if (feature.hasProperty("id")) feature.getStringProperty("id") else null
         val layerId = if (feature.hasProperty("layerId")) feature.getStringProperty("layerId") else null
         val poiName = if (feature.hasProperty("poiName")) feature.getStringProperty("poiName") else null
         if (id != null && layerId != null) {
            objectId = id
            objectName = poiName
            // continue skips the warning check, so a feature with both id and layerId is never
            // read as a warning.
            continue
         }
         // Only features for which MapboxLayers.getType returns 5 are read as warnings.
         if (MapboxLayers.getType(feature) == 5) {
            if (MapboxLayers.getType(feature) != 5) {
               properties = null
               continue
            }
            val planId = feature.getNumberProperty("UMO_PLAN_ID").toLong()
            val warningTypeIndex = feature.getNumberProperty("UMO_WARNING_TYPE").toInt()
            // UMO_WARNING_TYPE is used as an ordinal index into WarningType.values().
            val type = WarningType.values()[warningTypeIndex]
            val title = if (feature.hasProperty("UMO_PIN_TITLE")) feature.getStringProperty("UMO_PIN_TITLE") else null
            val snippet = if (feature.hasProperty("UMO_PIN_SNIPPET")) feature.getStringProperty("UMO_PIN_SNIPPET") else null
            properties = WarningMarkerProperties(planId, type, title, snippet)
         }
      }
      if (properties != null) {
         val context = fragment.context
         // No dialog appears when the fragment has no context or when both title and snippet are
         // null. The object branch is still skipped in that case.
         if (context != null && (properties.title != null || properties.snippet != null)) {
            val builder = MaterialAlertDialogBuilder(context)
            builder.setTitle(properties.title)
            builder.setMessage(properties.snippet)
            builder.show()
         }
      } else if (objectId != null) {
         fragment.openMapLayerObject(objectId, objectName, location)
      }
   }
}
