/*
 * Centres the map on a coordinate while keeping the current tilt and, unless given, the current
 * zoom and bearing. A bottom padding of one-eighth of the map height places the point above the
 * middle of the view.
 */
package com.cyrolix.bikeapp.ui.map

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class ShiftedUpCameraUpdate(
    private val lat: Double,
    private val lon: Double,
    private val bearing: Double?,
    private val zoom: Double?,
) : CameraUpdate {

    override fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition {
        var currentZoom = -1.0
        var currentBearing = -1.0
        var currentTilt = -1.0
        val cameraPosition = mapboxMap.cameraPosition
        if (cameraPosition != null) {
            currentBearing = cameraPosition.bearing
            currentTilt = cameraPosition.tilt
            currentZoom = cameraPosition.zoom
        }
        val position = LatLng(lat, lon)

        // Integer division on the height: an 803-pixel map gives 803 / 8 = 100 pixels of bottom
        // padding.
        val padding = doubleArrayOf(
            0.0, // left
            0.0, // top
            0.0, // right
            (mapboxMap.height / 8).toDouble(), // bottom
        )

        var newBearing = currentBearing
        if (bearing != null) {
            newBearing = bearing
            // Brings the bearing into the range 0 up to but not including 360: 725 becomes 5 and
            // -30 becomes 330.
            while (newBearing >= 360) {
                newBearing -= 360
            }
            while (newBearing < 0) {
                newBearing += 360
            }
        }

        val newZoom = zoom ?: currentZoom
        return CameraPosition(position, newZoom, currentTilt, newBearing, padding)
    }

    companion object
}
