/*
 * Holds a plan with its endpoints, metrics and specification; only savedManually is a var, so it
 * alone can change after construction.
 */
package com.cyrolix.bikeapp.data.model

import com.cyrolix.bikeapp.pojos.PlanSpecification

class SavedPlan(
    val responseId: String,
    val planId: Int,
    val start: String,
    val end: String,
    val sustainability: Int,
    val distanceMeters: Int,
    val durationSeconds: Int,
    val planSpecification: PlanSpecification,
    var savedManually: Boolean,
    val timestamp: Long,
)
