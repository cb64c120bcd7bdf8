/*
 * Handles three planner buttons, chosen by kind. Kind 0 opens the vehicle type selector. Kind 1
 * reverses the planned trip inside plannerViewModel, and any other kind opens the group popup with
 * PlannerGroupPickerAction as its dismiss listener. Reversing rewrites both routePointsInput and
 * _planSpec, so the input rows and the specification keep the same order. _isRoute decides whether
 * the endpoints are swapped too.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.GroupPopupFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorFragment

internal class PlannerActionClickListener(private val fragment: PlannerFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                VehicleTypeSelectorFragment.getInstance(true)
                    .show(fragment.parentFragmentManager, VehicleTypeSelectorFragment::class.simpleName)
            }

            1 -> {
                with(fragment.plannerViewModel) {
                    // Both _isRoute and _planSpec are force-unwrapped, so each must already hold a
                    // value before this button is clicked.
                    if (_isRoute.value!!) {
                        // Round trip: reverse everything, including origin and destination
                        routePointsInput.value = routePointsInput.value?.reversed()
                        val spec = _planSpec.value!!
                        // A new specification is built with origin and destination swapped and the
                        // waypoints reversed, for example [A, B, C] becomes [C, B, A]. All other
                        // fields are passed through in constructor order. tripPoints goes through
                        // a HashSet, so duplicates are dropped and their order is not kept.
                        _planSpec.value = PlanSpecification(
                            spec.destination,
                            spec.origin,
                            ArrayList(spec.waypoints.reversed()),
                            spec.previousResponseId,
                            spec.previousPlanId,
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
                            spec.route,
                        )
                    } else {
                        // Keep start and end in place, reverse only the points between them
                        val oldStart = routePointsInput.value?.firstOrNull()?.location?.value
                        // Both endpoint locations are read before reversing, because reversing
                        // moves them to the opposite ends.
                        val oldEnd = routePointsInput.value?.lastOrNull()?.location?.value
                        routePointsInput.value = routePointsInput.value?.reversed()?.toMutableList()
                            ?.also {
                                if (it.isNotEmpty()) {
                                    // The ends are replaced by fresh RoutePointInput objects
                                    // holding the saved locations. For example, [S, A, B, E]
                                    // reverses to [E, B, A, S] and becomes [S', B, A, E'], where
                                    // S' and E' are new objects. With a single row, both writes
                                    // hit index 0 and the last one wins.
                                    it[0] = RoutePointInput(MutableLiveData(oldStart))
                                    it[it.size - 1] = RoutePointInput(MutableLiveData(oldEnd))
                                }
                            }
                        val spec = _planSpec.value!!
                        // Origin and destination stay as they are, and only the waypoints are
                        // reversed, matching the input list above.
                        _planSpec.value = PlanSpecification(
                            spec.origin,
                            spec.destination,
                            ArrayList(spec.waypoints.reversed()),
                            spec.previousResponseId,
                            spec.previousPlanId,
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
                            spec.route,
                        )
                    }
                }
            }

            else -> {
                GroupPopupFragment().apply {
                    onDismissListener = PlannerGroupPickerAction(fragment)
                }.show(fragment.parentFragmentManager, null)
            }
        }
    }
}
