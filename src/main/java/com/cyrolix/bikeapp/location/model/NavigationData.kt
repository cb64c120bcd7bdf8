/*
 * Pairs a WrappedPlans value with a NavigationDefinition in one data class.
 */
package com.cyrolix.bikeapp.location.model

import com.cyrolix.bikeapp.api.backend.WrappedPlans

data class NavigationData(
    val wrappedPlans: WrappedPlans,
    val navigationDefinition: NavigationDefinition
)
