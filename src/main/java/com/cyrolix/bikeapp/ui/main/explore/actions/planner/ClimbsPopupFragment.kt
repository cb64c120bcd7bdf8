/*
 * A planner popup that lets the user pick one of three climb-avoidance levels and saves it to
 * RidePreferences.avoidClimbs. onAttach takes persistentFeaturesRepository and ridePreferences
 * from the app's Dagger component. onViewCreated then sets the title, installs the listener and
 * submits the rows, so attach must come first. Each row's last argument marks it selected when it
 * equals the stored setting, so at most one row is marked.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.api.backend.routing.settings.ClimbSetting
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.ucdublin.R

class ClimbsPopupFragment(screenId: String) : PlannerPopupFragment<ClimbSetting>(screenId) {

    lateinit var ridePreferences: RidePreferences

    /**
     * The no-argument constructor passes an empty screen ID, giving Android a way to recreate the
     * fragment without arguments.
     */
    constructor() : this("")

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException unless the application implements BikeAppComponentHost and its
        // component is a DaggerBikeAppComponent.
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        val userPreferences = component.provideUserPreferencesProvider.get()
        persistentFeaturesRepository = component.persistentFeaturesRepositoryProvider.get()
        ridePreferences = component.provideRidePreferencesProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.swipeLayout as TextView).setText(R.string.climbs_label)

        // Gets the ClimbSetting of the tapped row and writes it straight into the preferences.
        listener = { climbSetting ->
            ridePreferences.avoidClimbs = climbSetting
        }

        // For example, if avoidClimbs is AVOID_IF_REASONABLE, only the second row is built with
        // true.
        adapter.submitList(
            listOf(
                PlannerPopupItem(
                    ClimbSetting.IGNORE,
                    R.drawable.ic_climb,
                    R.string.climbs_dont_care_title,
                    R.string.climbs_dont_care_description,
                    ridePreferences.avoidClimbs == ClimbSetting.IGNORE
                ),
                PlannerPopupItem(
                    ClimbSetting.AVOID_IF_REASONABLE,
                    R.drawable.ic_climb,
                    R.string.climbs_dont_like_title,
                    R.string.climbs_dont_like_description,
                    ridePreferences.avoidClimbs == ClimbSetting.AVOID_IF_REASONABLE
                ),
                PlannerPopupItem(
                    ClimbSetting.AVOID_IF_POSSIBLE,
                    R.drawable.ic_climb,
                    R.string.climbs_hate_title,
                    R.string.climbs_hate_description,
                    ridePreferences.avoidClimbs == ClimbSetting.AVOID_IF_POSSIBLE
                )
            )
        )
    }
}
