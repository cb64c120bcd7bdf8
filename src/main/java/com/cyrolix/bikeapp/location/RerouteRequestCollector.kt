/*
 * Turns a reroute request into a fresh plan request that starts at the rider's current location
 * and keeps the original destination, waypoints and routing options. It returns without doing
 * anything when auto-replanning is switched off or the plan has no destination. Otherwise it emits
 * RerouteRequested and launches the replan on the service's plan scope, so emit returns without
 * waiting for the plan.
 */
package com.cyrolix.bikeapp.location

import com.cyrolix.bikeapp.location.model.NavigationEvent
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RerouteRequestCollector(private val service: NavigationService) :
    FlowCollector<NavigationManager.RerouteRequest> {

    override suspend fun emit(request: NavigationManager.RerouteRequest) {
        val ridePreferences = service.ridePreferences
        // A missing preference counts as enabled, so replanning happens unless the user turned it
        // off.
        if (!ridePreferences.preferences.getBoolean(
                ridePreferences.context.getString(R.string.auto_replan_key),
                true
            )
        ) return

        val originWithoutReplan = TargetLocation.wrapNoDb(request.location)
        // With no destination the request is dropped silently, and no RerouteRequested event is
        // emitted.
        val destination = request.navigationDefinition.planSpec.destination ?: return

        val spec = request.navigationDefinition.planSpec
        val replanSpec = PlanSpecification(
            originWithoutReplan,
            TargetLocation(destination, null),
            spec.waypoints.toMutableList(),
            request.navigationDefinition.originalResponseId,
            request.navigationDefinition.originalPlanId,
            spec.bikeType,
            spec.avoidTraffic,
            spec.avoidClimbs,
            spec.avoidSurface,
            spec.avoidPavement,
            spec.avoidStairs,
            spec.avoidOneWays,
            spec.extraSafe,
            spec.bikeSharingProvidersIds,
            spec.modeSelector,
            spec.combineWithPT,
            spec.tripId,
            spec.planForTimestamp,
            spec.desiredLengthMeters,
            spec.optimizeWaypointOrder,
            ArrayList(HashSet(spec.tripPoints)),
            true
        )

        // tryEmit does not suspend; it returns false instead of waiting when the event cannot be
        // delivered at once.
        service.navigationEvent.tryEmit(NavigationEvent.RerouteRequested)
        service.planScope.launch {
            val navigationDefinition =
                request.navigationDefinition.copy(planSpec = replanSpec)
            val replans = service.requestReplanData(navigationDefinition)
            service.onWrappedPlansChanged(replans)
        }
    }
}
