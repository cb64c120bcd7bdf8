/*
 * Forwards each animated bearing frame through the map and style callbacks to the navigation
 * layer, and drops frames once the map view is destroyed.
 */
package com.cyrolix.bikeapp.ui.map.feature

import android.animation.ValueAnimator
import com.mapbox.mapboxsdk.maps.MapView

class MarkerAnimationListener(
    private val mapView: MapView,
    private val layer: NavigationLayer
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast requires the animator to produce Float values.
        val bearing = animation.animatedValue as Float
        if (!mapView.isDestroyed) {
            mapView.getMapAsync(StyleRequestCallback(layer, bearing))
        }
    }

}
