/*
 * Kinds of route plan that planType() derives from a PlanSpecification.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

enum class PlanType {
    TOUR, DIRECT_PROLONGED_WAYPOINT, DIRECT_PROLONGED, DIRECT_WAYPOINT, DIRECT_TRIP, DIRECT
}
