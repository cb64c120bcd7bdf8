/*
 * Wraps fetched plans with the definition unchanged, unlike ReplanDataMapper, which rewrites the
 * response id and plan order.
 */
package com.cyrolix.bikeapp.location

import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.location.model.NavigationData
import com.cyrolix.bikeapp.location.model.NavigationDefinition

class RequestDataByIdMapper(private val input: NavigationDefinition) : (WrappedPlans) -> NavigationData {
    override fun invoke(plans: WrappedPlans): NavigationData = NavigationData(plans, input)
}
