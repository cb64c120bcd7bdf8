/*
 * Adds the planner's map layers to a style once it has loaded. It registers the marker icons, then
 * adds a rounded, translucent accent-coloured route line and a marker symbol layer. Each layer is
 * added only when no layer with its id exists yet, so running this again on the same style adds no
 * duplicates. Layers go through the fragment's layerOrderManager rather than straight onto the
 * style. Both layers read from GeoJSON sources that are filled elsewhere.
 */
package com.cyrolix.bikeapp.ui.user.trips

import androidx.core.content.ContextCompat
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerMapFragment
import com.cyrolix.bikeapp.ui.map.feature.MarkerIcons
import com.cyrolix.ucdublin.R

class PlannerLayersStyleListener(
    private val fragment: PlannerMapFragment,
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        // Without a planner layer there is no context for icons or colours, so nothing is added at
        // all.
        val plannerLayer = fragment.plannerLayer ?: return
        val layerOrderManager = fragment.layerOrderManager

        // The icons are registered before the marker layer that names them is added.
        MarkerIcons.addTo(plannerLayer.context, style)

        if (style.getLayer(LINE_LAYER_ID) == null) {
            val plannerLineLayer = LineLayer(LINE_LAYER_ID, LINE_SOURCE_ID).apply {
                setProperties(
                    PropertyFactory.lineColor(ContextCompat.getColor(plannerLayer.context, R.color.accent)),
                    PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                    PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                    PropertyFactory.lineOpacity(0.6f),
                    PropertyFactory.lineWidth(5f),
                )
            }
            layerOrderManager.addLayer(style, plannerLineLayer)
        }

        if (style.getLayer(MARKER_LAYER_ID) == null) {
            // The icon name comes from each feature's planner-marker-type property, so that
            // property must name an image present in the style.
            val plannerMarkerLayer = SymbolLayer(MARKER_LAYER_ID, MARKER_SOURCE_ID).apply {
                setProperties(
                    PropertyFactory.iconImage("{planner-marker-type}"),
                    PropertyFactory.iconAllowOverlap(true),
                )
            }
            layerOrderManager.addLayer(style, plannerMarkerLayer)
        }
    }

    companion object {
        private const val LINE_LAYER_ID = "planner-line-layer"
        private const val LINE_SOURCE_ID = "planner-line-source"
        /**
         * PlannerRouteStyleListener writes marker features under this same source id, so the two
         * values must stay equal.
         */
        private const val MARKER_LAYER_ID = "planner-marker-layer"
        private const val MARKER_SOURCE_ID = "planner-marker-source"
    }
}
