/*
 * Shows the traffic-avoidance choice inside a planner popup and saves the user's pick to ride
 * preferences. onAttach takes its dependencies from the application's Dagger component, and
 * onViewCreated, which runs after it, reads ridePreferences to build the list. The listener writes
 * a tapped item's value straight back to RidePreferences.avoidTraffic. The submitted list marks as
 * selected whichever of the three TrafficSetting values matches the stored preference. Binding,
 * adapter and listener are inherited from PlannerPopupFragment.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.api.backend.routing.settings.TrafficSetting
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.ucdublin.R

class TrafficPopupFragment : PlannerPopupFragment<TrafficSetting>() {

    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var ridePreferences: RidePreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component =
            (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        val userPreferences: UserPreferences = component.provideUserPreferencesProvider.get()
        persistentFeaturesRepository = component.persistentFeaturesRepositoryProvider.get()
        ridePreferences = component.provideRidePreferencesProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.swipeLayout as TextView).setText(R.string.traffic_label)
        // The cast assumes every item handed back carries a TrafficSetting; any other type throws
        // ClassCastException.
        listener = { item -> ridePreferences.avoidTraffic = item as TrafficSetting }
        // Every flag compares against the same stored value, so at most one item starts selected;
        // for example, a stored AVOID_IF_REASONABLE marks only the second entry.
        adapter.submitList(
            listOf(
                PlannerPopupItem(
                    TrafficSetting.IGNORE,
                    R.drawable.traffic_jam,
                    R.string.traffic_dont_care_title,
                    R.string.traffic_dont_care_description,
                    ridePreferences.avoidTraffic == TrafficSetting.IGNORE,
                ),
                PlannerPopupItem(
                    TrafficSetting.AVOID_IF_REASONABLE,
                    R.drawable.traffic_jam,
                    R.string.traffic_dont_like_title,
                    R.string.traffic_dont_like_description,
                    ridePreferences.avoidTraffic == TrafficSetting.AVOID_IF_REASONABLE,
                ),
                PlannerPopupItem(
                    TrafficSetting.AVOID_IF_POSSIBLE,
                    R.drawable.traffic_jam,
                    R.string.traffic_hate_title,
                    R.string.traffic_hate_description,
                    ridePreferences.avoidTraffic == TrafficSetting.AVOID_IF_POSSIBLE,
                ),
            ),
        )
    }
}
