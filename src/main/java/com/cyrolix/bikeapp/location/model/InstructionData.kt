/*
 * Bundles one manoeuvre with its duration, distances and landmark id, plus current and following
 * street names, either of which may be null.
 */
package com.cyrolix.bikeapp.location.model

import com.cyrolix.bikeapp.api.backend.routing.plan.Manoeuvre

data class InstructionData(
    val duration: Int,
    val distance: Double,
    val distanceToLandmark: Double,
    val nextLandmarkId: Int,
    val manoeuvre: Manoeuvre,
    val currentStreet: String?,
    val streetAfterManoeuvre: String?,
)
