/*
 * Builds navigation data after a replan by keeping the original definition but stamping it with
 * the new response id and the order of the returned plans.
 */
package com.cyrolix.bikeapp.location

import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.location.model.NavigationData
import com.cyrolix.bikeapp.location.model.NavigationDefinition

class ReplanDataMapper(private val input: NavigationDefinition) : (WrappedPlans) -> NavigationData {
    override fun invoke(plans: WrappedPlans): NavigationData {
        val newInput = input.copy(
            responseId = plans.responseId,
            planOrder = PlanOrder(plans.plans.map { it.id }),
        )
        return NavigationData(plans, newInput)
    }
}
