/*
 * Holds route plans with their response id and derives origin and destination from the first plan
 * only. Both are null when there are no plans or the first plan has no legs.
 */
package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.api.backend.routing.plan.Leg
import com.cyrolix.bikeapp.api.backend.routing.plan.Plan
import com.cyrolix.bikeapp.api.backend.routing.plan.PlannedLocation

class WrappedPlans(plans: List<Plan>, val responseId: String) {
    /**
     * Copies the given list so later changes to the caller's list don't reach plans.
     */
    val plans: List<Plan> = ArrayList(plans)
    val destination: PlannedLocation?
        get() {
            var destination: Leg? = null
            // The also block stores the leg before the null check. For example, if the first plan
            // has legs [A, B], the destination is B.end.
            if (plans.firstOrNull()?.legs?.lastOrNull()
                    .also { destination = it } != null
            ) {
                return destination?.end
            }
            return null
        }
    val origin: PlannedLocation?
        get() {
            var origin: Leg? = null
            // Mirrors destination but uses the first leg, so legs [A, B] give A.start.
            if (plans.firstOrNull()?.legs?.firstOrNull()
                    .also { origin = it } != null
            ) {
                return origin?.start
            }
            return null
        }

    /**
     * Looks up by list position, not by an id. It returns null when the index is out of range,
     * such as -1 or plans.size.
     */
    fun getPlanByPlanId(planIndex: Int): Plan? {
        return plans.getOrNull(planIndex)
    }

    override fun toString(): String {
        return "WrappedPlans(responseId='$responseId', plans=$plans)"
    }
}
