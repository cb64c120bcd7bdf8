/*
 * Throws a NullPointerException when either plan specification is null, and only the second check
 * uses parameterName as its message.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import com.cyrolix.bikeapp.pojos.PlanSpecification
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Objects

object PlannerFragmentOutline0 {
    @JvmStatic
    fun requireSpecifications(
        planningPlaces: PlanSpecification?,
        toggles: PlanSpecification?,
        parameterName: String,
    ) {
        // Runs first, so a null planningPlaces throws before toggles is checked.
        Objects.requireNonNull(planningPlaces)
        Objects.requireNonNull(toggles, parameterName)
        ArrayList<Any?>()
        LinkedHashSet<Any?>()
    }
}
