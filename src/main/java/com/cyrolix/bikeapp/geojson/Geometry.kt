/*
 * Sealed base class for serializable GeoJSON geometries, each with its coordinates.
 */
package com.cyrolix.bikeapp.geojson

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed class Geometry {
    abstract val coordinates: List<Any>
}
