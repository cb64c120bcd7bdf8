/*
 * Saves the device's last known location and the map camera in SharedPreferences. Coordinates are
 * stored as floats, so they are rounded to float precision. The lastLocation setter also sets a
 * location-changed flag when the new point is at least 30 m from the stored one.
 */
package com.cyrolix.bikeapp.preferences

import android.content.Context
import android.content.SharedPreferences
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.cyrolix.bikeapp.api.backend.DirectionsZone
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.ui.utils.GeoUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

open class LocationPreferences(
    val preferences: SharedPreferences,
    context: Context
) {
    /**
     * The application context is kept instead of the passed-in one, so this object does not hold
     * on to a shorter-lived context.
     */
    val context: Context = context.applicationContext
    /**
     * Unknown JSON keys are skipped when decoding, and default values are still written when
     * encoding.
     */
    val serde = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    val directionZonesSerializer: KSerializer<List<DirectionsZone>> =
        ListSerializer(DirectionsZone.serializer())

    var lastLocation: BaseLocation
        get() {
            val longitude = preferences.getFloat(LAST_LONGITUDE, 0f).toDouble()
            val latitude = preferences.getFloat(LAST_LATITUDE, 0f).toDouble()
            // A coordinate of exactly 0 counts as unset: if either one is 0, the fixed fallback
            // point is returned, even when the other was stored.
            return if (longitude != 0.0 && latitude != 0.0) {
                SimpleLocation(latitude, longitude)
            } else {
                // Fallback when no location has been stored yet
                SimpleLocation(53.35, -6.266667)
            }
        }
        set(location) {
            // The comparison is against the getter, so the first set is measured from the fallback
            // point. Once set, the flag stays true here, because this class never clears it.
            if (GeoUtils.distanceBetween(location, lastLocation) >= THRESHOLD_METERS) {
                preferences.edit().putBoolean(LAST_LOCATION_CHANGED, true).apply()
            }
            // This is a second, separate edit from the flag write above it.
            preferences.edit()
                .putFloat(LAST_LATITUDE, location.lat.toFloat())
                .putFloat(LAST_LONGITUDE, location.lon.toFloat())
                .apply()
        }

    /**
     * Stores the camera target and zoom in one edit, so the three values are applied together.
     */
    fun setLastMapLocation(cameraPosition: CameraPosition) {
        preferences.edit()
            .putFloat(LAST_MAP_LAT, cameraPosition.target.latitude.toFloat())
            .putFloat(LAST_MAP_LON, cameraPosition.target.longitude.toFloat())
            .putFloat(LAST_MAP_ZOOM, cameraPosition.zoom.toFloat())
            .apply()
    }

    private companion object {
        const val LAST_MAP_LAT = "com.cyrolix.bikeapp.preferences.LocationPreferences.LAST_MAP_LAT"
        const val LAST_MAP_LON = "com.cyrolix.bikeapp.preferences.LocationPreferences.LAST_MAP_LON"
        const val LAST_MAP_ZOOM = "com.cyrolix.bikeapp.preferences.LocationPreferences.LAST_MAP_ZOOM"
        const val LAST_LATITUDE = "com.cyrolix.bikeapp.default_latitude"
        const val LAST_LONGITUDE = "com.cyrolix.bikeapp.default_longitude"
        const val LAST_LOCATION_CHANGED = "com.cyrolix.bikeapp.preferences.LocationPreferences" +
                ".LAST_LOCATION_CHANGED"
        const val THRESHOLD_METERS = 30.0
    }
}
