/*
 * Turns a "lat,lng" text into a SimpleLocation, or returns null when the text is null, malformed
 * or unparseable.
 */
package com.cyrolix.bikeapp.location.tools

import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import timber.log.Timber

object GeoIntentParser {
    fun parse(geo: String?): SimpleLocation? {
        geo ?: return null
        val split = geo.split(",")
        // Only exactly two comma-separated parts are accepted, so "1,5,2" gives null rather than a
        // guessed split.
        if (split.size != 2) return null

        try {
            // Locale.ROOT fixes the decimal separator to a point, so "52.5, 13.4" parses to 52.5
            // and 13.4 on any device.
            val format = NumberFormat.getInstance(Locale.ROOT)
            val lat = format.parse(split[0].trim())
            val lng = format.parse(split[1].trim())
            if (lat == null || lng == null) return null

            return SimpleLocation(lat = lat.toDouble(), lon = lng.toDouble())
        } catch (e: ParseException) {
            Timber.d(e)
        }
        return null
    }

    data class Result(
        val location: SimpleLocation,
        val zoom: Int?,
        val query: String?,
    )
}
