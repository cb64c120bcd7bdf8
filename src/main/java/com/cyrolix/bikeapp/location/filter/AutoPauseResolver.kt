/*
 * Decides whether a recent run of fixes looks like a stop. Autopause starts only after at least 90
 * records, once the first-to-last distance is under 50 m and the summed step distance is under 100
 * m.
 */
package com.cyrolix.bikeapp.location.filter

import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.ui.utils.GeoUtils
import com.cyrolix.bikeapp.utils.distanceTo

object AutoPauseResolver {

    @JvmStatic
    fun isAutopauseStart(recordCount: Int, lastLineLocations: List<TimedLocation>): Boolean =
        recordCount >= 90 &&
            directDistance(lastLineLocations) < 50 &&
            edgeDistance(lastLineLocations) < 100

    @JvmStatic
    fun directDistance(stopRecords: List<TimedLocation>): Int {
        // An empty list counts as zero distance. A single fix also gives zero, since it is
        // measured against itself.
        if (stopRecords.isEmpty()) return 0
        return distanceTo(stopRecords.first(), stopRecords.last()).toInt()
    }

    @JvmStatic
    fun edgeDistance(stopRecords: List<TimedLocation>): Int {
        var totalDistance = 0.0
        // Lists shorter than two fixes give 0. Each step's distance is truncated only after
        // summing.
        for (index in 1 until stopRecords.size) {
            val first = stopRecords[index - 1]
            val second = stopRecords[index]
            totalDistance += GeoUtils.robustDistance(first, second)
        }
        return totalDistance.toInt()
    }
}
