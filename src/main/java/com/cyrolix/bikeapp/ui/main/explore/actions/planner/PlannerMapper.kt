/*
 * Sorts a PlanSpecification into a PlanType. The branches are checked from top to bottom, so a
 * trip ID beats everything else.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

import com.cyrolix.bikeapp.pojos.PlanSpecification

fun PlanSpecification.planType(): PlanType {
    return when {
        tripId != null -> PlanType.DIRECT_TRIP
        // A round trip outranks any desired length or waypoints.
        origin != null && origin == destination -> PlanType.TOUR
        // For example, 5000 meters with one waypoint gives DIRECT_PROLONGED_WAYPOINT; a null or
        // zero length falls through.
        desiredLengthMeters?.let { it > 0 } == true && (waypoints.isNotEmpty() || tripPoints.isNotEmpty()) -> PlanType.DIRECT_PROLONGED_WAYPOINT
        desiredLengthMeters?.let { it > 0 } == true -> PlanType.DIRECT_PROLONGED
        waypoints.isEmpty() && tripPoints.isEmpty() -> PlanType.DIRECT
        else -> PlanType.DIRECT_WAYPOINT
    }
}
