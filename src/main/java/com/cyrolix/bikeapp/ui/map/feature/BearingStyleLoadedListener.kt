/*
 * Last step of a bearing update: once the style is loaded, applies only the bearing to the
 * navigation layer.
 */
package com.cyrolix.bikeapp.ui.map.feature

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style

class BearingStyleLoadedListener(
    private val layer: NavigationLayer,
    private val map: MapboxMap,
    private val bearing: Float
) : Style.OnStyleLoaded {

    /**
     * Null arguments keep the stored position and accuracy; a bearing of -90 becomes 270.
     */
    override fun onStyleLoaded(style: Style) {
        // normalize the bearing into [0, 360)
        layer.setLocation(map, style, null, null, ((bearing % 360f + 360f) % 360f).toDouble(), null)
    }

}
