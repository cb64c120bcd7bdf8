/*
 * Serializable network model carrying one nullable distance per surface category; the upper-case
 * property names serve directly as serialized keys.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

/**
 * Null defaults let payloads omit any category.
 */
@Serializable
@NetworkModel
class SurfaceDistances(
    val PAVED_EXCELLENT: Double? = null,
    val PAVED_GOOD: Double? = null,
    val PAVED_INTERMEDIATE: Double? = null,
    val PAVED_BAD: Double? = null,
    val UNPAVED_INTERMEDIATE: Double? = null,
    val UNPAVED_BAD: Double? = null,
    val UNPAVED_HORRIBLE: Double? = null,
    val UNPAVED_IMPASSABLE: Double? = null,
    val UNKNOWN: Double? = null
)
