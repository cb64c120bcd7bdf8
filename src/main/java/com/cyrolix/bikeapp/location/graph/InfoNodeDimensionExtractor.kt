/*
 * Gives the KDTree three coordinates per InfoNode by projecting its latitude and longitude onto
 * the unit sphere, so straight-line distances between points follow their angular distance on the
 * globe; holds no state.
 */
package com.cyrolix.bikeapp.location.graph

import com.cyrolix.bikeapp.location.tools.KDTree
import kotlin.math.cos
import kotlin.math.sin

// can be shared
object InfoNodeDimensionExtractor : KDTree.DimensionExtractor<InfoNode> {
    // maps the location onto a point of the unit sphere
    override fun getDimensionValues(item: InfoNode): DoubleArray {
        val location = item.location
        val result = DoubleArray(dimensionCount)
        val degreesToRadians = Math.PI / 180.0
        val latInRadians = location.lat * degreesToRadians
        val lonInRadians = location.lon * degreesToRadians
        // Example: lat 0, lon 90 gives (0, 1, 0); either pole gives (0, 0, ±1).
        result[0] = cos(latInRadians) * cos(lonInRadians)
        result[1] = cos(latInRadians) * sin(lonInRadians)
        result[2] = sin(latInRadians)
        return result
    }

    override val dimensionCount: Int
        get() = 3
}
