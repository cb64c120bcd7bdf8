/*
 * Keeps the last known position, bearing and accuracy, and writes them as one GeoJSON point
 * feature into the DIRECTION_SOURCE source. Callers may pass any subset of values, because nulls
 * keep the stored ones. This lets a bearing-only update redraw the marker at the old position.
 * Nothing is written until a position has been set at least once. The source is created on first
 * use and reused afterwards.
 */
package com.cyrolix.bikeapp.ui.map.feature

import android.animation.ValueAnimator
import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.ucdublin.R

class NavigationLayer(
    context: Context,
    theme: MapboxTheme
) {

    val context: Context = context.applicationContext

    val layerIds = arrayOf("DIRECTION_LAYER", "DIRECTION_LAYER")

    @ColorInt
    val accent = ContextCompat.getColor(context, R.color.accent)

    var markerRotationAnimator = ValueAnimator()
    var lastBearingTimestamp = 0L

    private var location: SimpleLocation? = null
    var bearing: Double? = null
    var accuracy: Double = 0.0

    /**
     * Accuracy at or below 50 is stored as 0. Larger values are turned into screen pixels using
     * meters per pixel at the current latitude and zoom. For example, 100 at 2 meters per pixel
     * gives an ACCURACY_VALUE of 50.
     */
    fun setLocation(mapboxMap: MapboxMap, style: Style, lat: Double?, lng: Double?, newBearing: Double?, newAccuracy: Double?) {
        // update bearing of location
        if (newBearing != null) bearing = newBearing
        // update accuracy if location has one
        if (newAccuracy != null) accuracy = if (newAccuracy <= 50.0) 0.0 else newAccuracy
        // update location if present
        if (lat != null && lng != null) location = SimpleLocation(lat, lng)
        // return if location still not present
        val location = location ?: return
        // calculate new scale based on current position and accuracy value
        val width = accuracy / mapboxMap.projection.getMetersPerPixelAtLatitude(location.lat)
        // get accuracy layer source and feature based on it
        val properties = JsonObject().apply {
            // The rotation is 0 until any bearing has arrived.
            addProperty("ICON_ROTATION", bearing ?: 0f)
            addProperty("ACCURACY_VALUE", width.toFloat())
        }
        // GeoJSON points take longitude first, which is why lon comes before lat.
        val feature = Feature.fromGeometry(Point.fromLngLat(location.lon, location.lat), properties)
        (style.getSourceAs<GeoJsonSource>("DIRECTION_SOURCE")
            ?: GeoJsonSource("DIRECTION_SOURCE").also { style.addSource(it) })
            .setGeoJson(feature)
    }

    companion object
}
