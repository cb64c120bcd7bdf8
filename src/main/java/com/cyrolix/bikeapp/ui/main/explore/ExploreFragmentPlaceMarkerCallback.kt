/*
 * Shows a selected place on the map and moves the camera to it. It does nothing if the fragment no
 * longer has a context.
 */
package com.cyrolix.bikeapp.ui.main.explore

import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.ui.map.ShiftedUpCameraUpdate
import timber.log.Timber

class ExploreFragmentPlaceMarkerCallback(private val fragment: ExploreFragment, private val place: Place, private val animate: Boolean) : OnMapReadyCallback {

    override fun onMapReady(map: MapboxMap) {
        if (fragment.context == null) {
            return
        }
        // A placeType of zero or more gets the selected icon. A negative placeType gets the pin
        // icon.
        val markerIcon: String = if (place.placeType >= 0)
            "MARKER_SELECTED"
        else
            "MARKER_PIN"

        val lat = place.location.lat
        val lon = place.location.lon
        // A latitude outside ±90 is logged and clamped for the marker. For example, a latitude of
        // 91.5 is placed at 90.0, and the longitude is kept as it is.
        val latLng =
            if ((lat >= -90.0 && lat <= 90.0)) {
                LatLng(place.location.lat, place.location.lon)
            } else {
                Timber.e(Throwable("Latitude is out of the bounds (must be between -90 and 90). lat: ${place.location.lat}, lon: ${place.location.lon}."))
                LatLng(lat.coerceIn(-90.0, 90.0), lon)
            }

        // No marker is drawn while symbolManager is null. A single selected marker is reused: an
        // existing one is moved, given the new icon and pushed back with update(), and otherwise
        // one is created and stored on the fragment.
        fragment.symbolManager?.let { 
            if (fragment.selectedMarker != null) {
                fragment.selectedMarker!!.geometry = Point.fromLngLat(latLng.longitude, latLng.latitude)
                fragment.selectedMarker!!.jsonObject.addProperty("icon-image", markerIcon)
                fragment.symbolManager!!.update(fragment.selectedMarker!!)
            } else {
                fragment.selectedMarker =
                    it.create(
                        SymbolOptions().apply {
                            withLatLng(latLng)
                            iconImage = markerIcon
                        }
                    )
            }
        }
        
        var zoom: Double? = null
        // Zoom only ever increases here. A camera at zoom 12 is given 15.0, and a camera at 16
        // passes null to ShiftedUpCameraUpdate.
        if (map.cameraPosition.zoom < 15.0) {
            zoom = 15.0
        }
        val update = ShiftedUpCameraUpdate(
            place.location.lat,
            place.location.lon,
            bearing = null,
            zoom = zoom,
        )
        
        // easeCamera animates over 300 ms, and moveCamera jumps immediately.
        if (animate) {
            map.easeCamera(update, 300)
        } else {
            map.moveCamera(update)
        }
    }

}
