/*
 * Copies an Android Location into a TimedLocation, mapping each field that is absent to null. It
 * also carries the Epoch that ties the elapsed-realtime clock to a corrected GPS time, which
 * AdvancedLocationListener sets once and then reads.
 */
package com.cyrolix.bikeapp.location.filter

import android.annotation.SuppressLint
import android.location.Location
import com.cyrolix.bikeapp.core.data.model.TimedLocation

internal class TimedLocationBuilder(
    val fixTimestamp: Boolean,
) {
    /**
     * Null until the first timestamped fix is handled.
     */
    var epoch: Epoch? = null

    @SuppressLint("InlinedApi")
    fun createLocation(
        location: Location,
        systemTimestamp: Long?,
    ): TimedLocation {
        // A non-null systemTimestamp replaces the fix's own time, and altitude is truncated to
        // whole metres.
        return TimedLocation(
            lat = location.latitude,
            lon = location.longitude,
            time = systemTimestamp ?: location.time,
            elevation = if (location.hasAltitude()) location.altitude.toInt() else null,
            speed = if (location.hasSpeed()) location.speed else null,
            bearing = if (location.hasBearing()) location.bearing else null,
            accuracy = if (location.hasAccuracy()) location.accuracy else null,
            onlineQuality = if (location.extras?.containsKey("onlineQuality") == true) location.extras!!.getInt("onlineQuality") else 0
        )
    }

    data class Epoch(
        val elapsedRealtimeStart: Long,
        val gpsTimestampStart: Long,
    )
}
