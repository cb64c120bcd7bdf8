/*
 * Bundles the routing plans of one response with its id, hash and timestamp; the saved ids default
 * to null.
 */
package com.cyrolix.bikeapp.data.model.plan

import com.cyrolix.bikeapp.api.backend.routing.plan.Plan

data class PlanData(
    val responseId: String,
    val plans: List<Plan>,
    val planHash: String?,
    val timestamp: Long,
    val savedResponseId: String? = null,
    val savedPlanId: Int? = null
)
