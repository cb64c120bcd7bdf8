/*
 * A planner popup for choosing whether the ride is alone, in a group or with a child. It is wired
 * the same way as the climbs popup: onAttach fills ridePreferences and onViewCreated uses it. The
 * listener stores the chosen group and, for WITH_CHILD, also turns traffic avoidance up. Rows are
 * marked selected by comparing against ridePreferences.planGroup.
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
import com.cyrolix.ucdublin.R

/**
 * Calls the parent's no-argument constructor, unlike ClimbsPopupFragment, which passes a screen
 * ID.
 */
class GroupPopupFragment : PlannerPopupFragment<RidePreferences.PlanGroup>() {

    lateinit var ridePreferences: RidePreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        val userPreferences = component.provideUserPreferencesProvider.get()
        persistentFeaturesRepository = component.persistentFeaturesRepositoryProvider.get()
        ridePreferences = component.provideRidePreferencesProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.swipeLayout as TextView).setText(R.string.group_type_label)

        // Stores the enum constant's name under "PLAN_GROUP_TYPE" with apply(), which writes
        // asynchronously. Renaming a constant changes the stored string.
        listener = { planGroup: RidePreferences.PlanGroup ->
            ridePreferences.preferences.edit().putString("PLAN_GROUP_TYPE", planGroup.name).apply()

            if (planGroup == RidePreferences.PlanGroup.WITH_CHILD) {
                // Nothing resets this when ALONE or IN_GROUP is chosen later, so traffic avoidance
                // stays at AVOID_IF_POSSIBLE.
                ridePreferences.avoidTraffic = TrafficSetting.AVOID_IF_POSSIBLE
            }
        }

        // Each group gets its own icon, while the three climb rows share one.
        adapter.submitList(
            listOf(
                PlannerPopupItem(
                    RidePreferences.PlanGroup.ALONE,
                    R.drawable.me_tab_active,
                    R.string.plan_alone,
                    R.string.empty_string,
                    ridePreferences.planGroup == RidePreferences.PlanGroup.ALONE
                ),
                PlannerPopupItem(
                    RidePreferences.PlanGroup.IN_GROUP,
                    R.drawable.planner_in_group,
                    R.string.plan_in_group,
                    R.string.empty_string,
                    ridePreferences.planGroup == RidePreferences.PlanGroup.IN_GROUP
                ),
                PlannerPopupItem(
                    RidePreferences.PlanGroup.WITH_CHILD,
                    R.drawable.planner_with_children,
                    R.string.plan_with_children,
                    R.string.empty_string,
                    ridePreferences.planGroup == RidePreferences.PlanGroup.WITH_CHILD
                )
            )
        )
    }
}
