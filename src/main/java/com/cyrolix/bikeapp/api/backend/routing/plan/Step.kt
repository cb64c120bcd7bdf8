/*
 * Serializable network model of one route step; via defaults to empty, so payloads may omit it,
 * while the other fields are required.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable
data class Step(
    val start: PlannedLocation,
    val end: PlannedLocation,
    val via: List<PlannedLocation> = emptyList(),
    val distanceMeters: Int,
    val durationSeconds: Int,
    val instruction: Instruction
)
