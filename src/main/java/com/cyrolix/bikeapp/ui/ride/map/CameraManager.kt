/*
 * Builds the next map camera position from the map's current one. It replaces the target, zoom and
 * bearing with latLon, zoom and bearing whenever those are set, and always keeps the current tilt.
 * It also adds padding that shifts the visible focus point, with a larger shift in landscape.
 */
package com.cyrolix.bikeapp.ui.ride.map

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class CameraManager : CameraUpdate {
    var latLon: Pair<Double, Double>? = null
    var isLandscape: Boolean = false

    var bearing: Double? = null
    var zoom: Double? = null

    override fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition {
        mapboxMap.cameraPosition.apply {
            // These -1 fallbacks, and a null target, are used only when the map reports no current
            // position.
            var oldBearing = -1.0
            var target: LatLng? = null
            var tilt = -1.0
            var zoom = -1.0
            if (this != null) {
                oldBearing = this.bearing
                target = this.target
                tilt = this.tilt
                zoom = this.zoom
            }
            latLon?.apply {
                target = LatLng(first, second)
            }
            // Padding is in left, top, right, bottom order. For example, a 1000x2000 portrait map
            // gets 400 top, while a 2000x1000 landscape map gets 250 top and 800 right.
            val padding = if (isLandscape)
                doubleArrayOf(0.0, (mapboxMap.height.toDouble() / 4), mapboxMap.width.toDouble() * 0.4, 0.0)
            else
                doubleArrayOf(0.0, (mapboxMap.height.toDouble() / 5), 0.0, 0.0)
            val newBearing = this@CameraManager.bearing
            var bearing = newBearing ?: oldBearing
            // Only a requested bearing is normalized to [0, 360)
            if (newBearing != null) {
                // For example, a requested bearing of -30 becomes 330 and one of 725 becomes 5.
                // The map's own bearing is passed through untouched.
                while (bearing >= 360) {
                    bearing -= 360
                }
                while (bearing < 0) {
                    bearing += 360
                }
            }
            return CameraPosition(
                target,
                this@CameraManager.zoom ?: zoom,
                tilt,
                bearing,
                padding
            )
        }
    }
}
