/*
 * Formats a location's latitude and longitude as plain text.
 */
package com.cyrolix.bikeapp.geocoding

import com.cyrolix.bikeapp.core.data.model.BaseLocation
import java.util.Locale

object GeocodingUtils {

    /**
     * Locale.US keeps a dot as the decimal separator, so lat 52.5 and lon 13.4 give "52.500000,
     * 13.400000".
     */
    @JvmStatic
    fun fallbackString(location: BaseLocation): String =
            "%.6f, %.6f".format(Locale.US, location.lat, location.lon)
}
