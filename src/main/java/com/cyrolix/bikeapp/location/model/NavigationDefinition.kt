/*
 * Groups a response id, plan order and plan specification with a locked flag and a separate
 * original response id and plan id.
 */
package com.cyrolix.bikeapp.location.model

import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.pojos.PlanSpecification

data class NavigationDefinition(
    val responseId: String,
    val planOrder: PlanOrder,
    val planSpec: PlanSpecification,
    val locked: Boolean,
    val originalResponseId: String,
    val originalPlanId: Int,
)
