package com.cyrolix.bikeapp.core

import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.location.similarity.PointBounds
import kotlin.math.cos

/** Returns an approximate lat/lon box around [location] reaching [radiusMeters] in each direction. */
@Suppress("MagicNumber")
fun pointBounds(location: SimpleLocation, radiusMeters: Double): PointBounds {
    // metres per degree of latitude
    val dY = radiusMeters / 110_574.39
    val dX = dY / cos(Math.toRadians(location.lat))
    // For 1000 m, dY ≈ 0.00904 degrees each way; results are not clamped to valid latitude or
    // longitude ranges.
    val min = SimpleLocation(lat = location.lat - dY, lon = location.lon - dX)
    val max = SimpleLocation(lat = location.lat + dY, lon = location.lon + dX)
    return PointBounds(min, max)
}
