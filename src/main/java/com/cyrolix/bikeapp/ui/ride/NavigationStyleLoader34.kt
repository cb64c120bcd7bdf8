/*
 * When a style loads, stops the navigation layer's marker rotation animator and removes its
 * listeners, then empties the DIRECTION_SOURCE GeoJSON source.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

class NavigationStyleLoader34(
    private val navigationFragment: NavigationFragment,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        with(navigationFragment.navigationLayer) {
            markerRotationAnimator.cancel()
            markerRotationAnimator.removeAllUpdateListeners()
            markerRotationAnimator.removeAllListeners()
        }
        // Creating the source when it is missing lets the clearing step also work on a style that
        // never had it.
        val source = style.getSourceAs<GeoJsonSource>("DIRECTION_SOURCE")
            ?: GeoJsonSource("DIRECTION_SOURCE").also { style.addSource(it) }
        source.setGeoJson(FeatureCollection.fromFeatures(emptyList()))
    }
}
