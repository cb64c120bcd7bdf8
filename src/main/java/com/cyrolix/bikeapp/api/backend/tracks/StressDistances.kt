package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

/**
 * Distances in metres ridden at each traffic-stress level, l1 (calm) to l5 (busy); a level missing
 * from the JSON decodes as null, as in SurfaceDistances.
 */
@Serializable
@NetworkModel
class StressDistances(
    val l1: Double? = null,
    val l2: Double? = null,
    val l3: Double? = null,
    val l4: Double? = null,
    val l5: Double? = null,
)
