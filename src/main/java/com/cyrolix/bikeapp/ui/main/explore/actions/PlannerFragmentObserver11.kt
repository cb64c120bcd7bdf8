/*
 * Observes planner data for a PlannerFragment and switches on classId. Id 1 shows the current
 * vehicle's icon and name in the own-bike box. Ids other than 0 and 1 take the chosen trip
 * locations, write them into the plan specification held by the planner view model and redraw one
 * chip per location. Closing a chip goes back through tripPickerViewModel.unselectPlace, which is
 * how a location is removed.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.google.android.material.chip.Chip
import com.cyrolix.bikeapp.data.model.TripLocation
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils
import com.cyrolix.ucdublin.R

class PlannerFragmentObserver11(private val fragment: PlannerFragment, private val classId: Int) :
  Observer<Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun onChanged(value: Any?) {
    when (classId) {
      0 -> {
        value as Boolean
      }
      1 -> {
        val vehicle = value as Vehicle
        (fragment.binding.ownBikeBox.avatar as ImageView)
          .setImageResource(BikeUtils.getModeOfTransportIcon(vehicle.type))
        val modeOfTransportName = BikeUtils.getModeOfTransportName(vehicle.type)
        // A named vehicle shows its name with the transport mode below it. Without a name, the
        // mode fills the nickname slot and the second line is hidden with INVISIBLE, so it still
        // takes up its space.
        if (vehicle.name != null) {
          fragment.binding.ownBikeBox.leaderboardNickname.setText(vehicle.name)
          fragment.binding.ownBikeBox.leaderboardPosition.setText(modeOfTransportName)
          fragment.binding.ownBikeBox.leaderboardPosition.visibility = View.VISIBLE
        } else {
          fragment.binding.ownBikeBox.leaderboardNickname.setText(modeOfTransportName)
          fragment.binding.ownBikeBox.leaderboardPosition.visibility = View.INVISIBLE
        }
      }
      else -> {
        val list = value as List<TripLocation>
        val data = fragment.plannerViewModel._planSpec
        // The plan specification must already hold a value, or this throws.
        val spec = data.value!!
        // Replaces the trip points of the current plan with the given locations
        val tripPoints = HashSet(spec.tripPoints)
        tripPoints.clear()
        // Each location is wrapped with a null id. Because the points pass through sets, their
        // order is not taken from the list.
        tripPoints.addAll(list.map { TargetLocation(it, null) }.toMutableSet())
        // A new PlanSpecification copies every other field with a fresh waypoint list. Assigning
        // it notifies the observers of the plan specification.
        data.value = PlanSpecification(
          spec.origin,
          spec.destination,
          spec.waypoints.toMutableList(),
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
          ArrayList(tripPoints),
          spec.route
        )
        // With no locations, the hint replaces the chips.
        if (list.isEmpty()) {
          fragment.binding.chipGroup.removeAllViews()
          fragment.binding.chipHint.visibility = View.VISIBLE
        } else {
          fragment.binding.chipHint.visibility = View.INVISIBLE
          fragment.binding.chipGroup.removeAllViews()
          for (location in list) {
            val inflater = LayoutInflater.from(fragment.requireContext())
            // The chip is inflated without being attached, so it can be configured before addView.
            val chip = inflater.inflate(R.layout.visit_chip, fragment.binding.chipGroup, false) as Chip
            chip.text = location.name
            chip.setOnCloseIconClickListener { fragment.tripPickerViewModel.unselectPlace(location) }
            fragment.binding.chipGroup.addView(chip)
          }
        }
      }
    }
  }
}
