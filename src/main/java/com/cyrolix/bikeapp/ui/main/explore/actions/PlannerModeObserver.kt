/*
 * Rearranges the planner screen for each route-or-trip value: it shows or hides the destination
 * row and icons, moves the distance slider between 0 and 40, and checks the matching mode button.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import androidx.lifecycle.Observer
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setVisible

/** Switches the planner UI between route mode and trip mode. */
class PlannerModeObserver(
    val fragment: PlannerFragment,
    // The flag is accepted but not used.
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        // A missing route point list counts as zero points.
        val size = fragment.plannerViewModel.routePoints.value?.size ?: 0
        val isRoute = value!!
        if (isRoute) {
            fragment.routePointAdapter.hideDestination(false)
            fragment.binding.ivExchangeDestinations.setVisible()
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, so with 12 or more points the add icon
            // keeps its space but is hidden.
            fragment.binding.ivAddWaypoint.visibility = if (size >= 12) 4 else 0
            fragment.binding.fixedDestination.setGone()
            // Only the trip default of 40 is cleared; any other slider value is kept.
            if (fragment.binding.distanceSlider.progress == 40) {
                fragment.binding.distanceSlider.progress = 0
                fragment.plannerViewModel.setAdditionalDistance(0)
            }
        } else {
            fragment.routePointAdapter.hideDestination(true)
            // With 3 or fewer points the exchange icon is invisible; with 4 it shows.
            fragment.binding.ivExchangeDestinations.visibility = if (size <= 3) 4 else 0
            fragment.binding.ivAddWaypoint.visibility = if (size >= 12) 4 else 0
            // 8 is View.GONE, so the fixed destination shows only with more than 2 points, for
            // example 3.
            fragment.binding.fixedDestination.visibility =
                if ((fragment.plannerViewModel.routePoints.value?.size ?: 0) > 2) 0 else 8
            if (fragment.binding.distanceSlider.progress == 0) {
                fragment.binding.distanceSlider.progress = 40
                // The view model gets the distance tickDistance maps 40 to, not 40 itself.
                fragment.plannerViewModel.setAdditionalDistance(fragment.tickDistance(40))
            }
        }
        // Checking the button afterwards keeps the toggle matching the mode in value.
        if (isRoute) {
            fragment.binding.buttonRoute.isChecked = true
        } else {
            fragment.binding.buttonTrip.isChecked = true
        }
    }
}
