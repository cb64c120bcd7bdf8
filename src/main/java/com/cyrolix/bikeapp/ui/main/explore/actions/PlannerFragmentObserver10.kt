/*
 * Observes planner data for a PlannerFragment and picks its behaviour by classId. With id 0 it
 * takes the route point list, sets the fragment's waypoint state from the list size and reloads
 * the route point adapter only when the points differ. Any other id takes a place resource and
 * rebuilds the bike-sharing toggles for the zone that contains the place or the last known
 * location. The fragment's adapter, preferences, zone checker and binding are all read when a
 * value arrives, so its view and context must exist at that moment.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import androidx.lifecycle.Observer
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.main.explore.views.PlannerToggleView
import com.cyrolix.ucdublin.R

class PlannerFragmentObserver10(private val fragment: PlannerFragment, private val classId: Int) :
  Observer<Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun onChanged(value: Any?) {
    when (classId) {
      0 -> {
        val list = value as List<RoutePointPlace>
        // The list size picks the waypoint state. For example, 3 points calls setOneWaypoint, 7
        // calls setSeveralWaypoints, and 12 or more call setMaxWaypoints.
        when (list.size) {
          in 0..2 -> fragment.setNoWaypoints()
          3 -> fragment.setOneWaypoint()
          in 4..11 -> fragment.setSeveralWaypoints()
          else -> fragment.setMaxWaypoints()
        }
        val routePointAdapter = fragment.routePointAdapter
        val places = routePointAdapter.places
        // The adapter is only reset when the route points differ from the displayed ones
        var unchanged = false
        // Points are compared by id at each index, so the same ids in a new order count as
        // changed. Two empty lists count as unchanged.
        if (places.size == list.size) {
          unchanged = true
          for ((index, place) in places.withIndex()) {
            if (list[index].id != place.id) {
              unchanged = false
              break
            }
          }
        }
        if (!unchanged) {
          // The old places' resources and the dragging state stop delivering to the adapter's
          // lifecycle owner before the list is swapped.
          for (place in routePointAdapter.places) {
            place.resource.removeObservers(routePointAdapter.lifecycleOwner)
          }
          routePointAdapter.dragging.removeObservers(routePointAdapter.lifecycleOwner)
          routePointAdapter.places = list
          routePointAdapter.notifyDataSetChanged()
        }
      }
      else -> {
        val resource = value as Resource<*>?
        val place = if (resource != null && resource is Success) resource.data as Place? else null
        // Falls back to the last known location when no place is available
        val location = place?.let { TargetLocation(it.location, it.id) }
          ?: fragment.locationPreferences.lastLocation
        // Only the first zone whose bounding box contains the location is used. When no zone
        // matches, the existing toggles are left as they are.
        val zone = fragment.zonesChecker.getDirectionZones().firstOrNull { it.boundingBox.inside(location) }
        if (zone != null) {
          val selectedBikeSharingProviders = fragment.ridePreferences.getSelectedBikeSharingProviders(zone)
          val context = fragment.requireContext()
          // Clearing first stops repeated emissions from stacking duplicate toggles.
          fragment.binding.bikeSharingBox.removeAllViews()
          for (operator in zone.bikeSharingProviders) {
            val view = PlannerToggleView(context)
            Picasso.with(context).load(operator.operatorLogoURL).into(view.iconView, null)
            view.setText(context.getString(R.string.use_bike_sharing_provider, operator.operatorName))
            // Each toggle starts checked only if its operator id is in the saved selection for
            // this zone.
            view.setChecked(selectedBikeSharingProviders.selectedProviderIds.contains(operator.operatorId))
            view.setOnClickListener(PlannerBikeSharingClickListener(fragment, operator, zone))
            fragment.binding.bikeSharingBox.addView(view)
          }
        }
      }
    }
  }
}
