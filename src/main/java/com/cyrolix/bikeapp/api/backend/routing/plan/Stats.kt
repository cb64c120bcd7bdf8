/*
 * Holds a set of numeric summary figures plus an optional cost as a serializable network model.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization decodes input that omits any of them;
 * cost alone defaults to null instead of zero.
 */
@Serializable
@NetworkModel
data class Stats(
    val cost: Cost? = null,
    val distanceMeters: Int = 0,
    val durationSeconds: Int = 0,
    val elevationGainMeters: Int = 0,
    val elevationDropMeters: Int = 0,
    val bikeConvenience: Int = 0,
    val bikeFriendlyRoutesPercentage: Int = 0,
    val walkConvenience: Int = 0,
    val walkFriendlyRoutesPercentage: Int = 0,
    val physicalEffortKj: Int = 0,
    val emissionsGramsCO2: Int = 0,
    val safetyScore: Double = 0.0,
)
