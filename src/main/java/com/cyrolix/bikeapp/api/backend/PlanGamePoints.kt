/*
 * Bundles a list of game points with the integer id of one directions plan.
 */
package com.cyrolix.bikeapp.api.backend

data class PlanGamePoints(
    val directionsPlanId: Int,
    val gamePoints: List<GamePoint>
)
