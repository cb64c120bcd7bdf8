/*
 * Shows route surface choices in the planner popup, marks the one stored in ride preferences and
 * writes a tapped choice back to them. onAttach takes the repository, preferences and view-model
 * factory from the application's Dagger component. That has to happen before the base class builds
 * its view and before the activity-scoped view model is first read. onViewCreated sets the
 * caption, observes the planner's vehicle, installs the listener and submits four options.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.api.backend.routing.settings.SurfaceSetting
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerViewModel
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import com.cyrolix.ucdublin.R

class SurfacePopupFragment : PlannerPopupFragment<SurfaceSetting>() {

    lateinit var ridePreferences: RidePreferences

    /**
     * Lazy and shared with the host activity; the factory lambda runs on first access, which is
     * after onAttach has assigned factory.
     */
    private val plannerViewModel: PlannerViewModel by activityViewModels { factory }

    lateinit var factory: ViewModelFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val hostActivity = requireActivity()

        // Throws ClassCastException if the application or its component is not of these types.
        val component = ((hostActivity.application as BikeAppComponentHost).component as DaggerBikeAppComponent)

        val userPreferences = component.provideUserPreferencesProvider.get()
        // Fills the base class's lateinit field; onAttach runs before onCreateView, where the base
        // class reads it.
        persistentFeaturesRepository = component.persistentFeaturesRepositoryProvider.get()
        ridePreferences = component.provideRidePreferencesProvider.get()
        factory = component.viewModelFactory()
    }

    /**
     * super runs first, so binding already exists and the base analytics check has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.swipeLayout as TextView).setText(R.string.surface_caption)

        // Bound to viewLifecycleOwner, so observation stops when this view is destroyed, even if
        // the dialog fragment lives on.
        val observer = PlanViewModelObserver(this)
        plannerViewModel.vehicle.observe(viewLifecycleOwner, observer)
        // On a choice, hides binding.fragmentProfileToolbar and stores the chosen surface in
        // ridePreferences.avoidSurface.
        listener = { surface ->
            binding.fragmentProfileToolbar.visibility = View.GONE
            ridePreferences.avoidSurface = surface
        }

        // Four rows, in order, all with the same icon; each one is selected only if its value
        // equals the stored setting. For example, a stored PREFER_SMOOTH tints just the third row
        // with the accent color, and a stored value matching none leaves every row unselected.
        adapter.submitList(
            listOf(
                PlannerPopupItem(
                    SurfaceSetting.AVOID_BAD_SMOOTHNESS_ONLY,
                    R.drawable.surface,
                    R.string.surface_avoid_bad_title,
                    R.string.surface_avoid_bad_description,
                    ridePreferences.avoidSurface == SurfaceSetting.AVOID_BAD_SMOOTHNESS_ONLY
                )
            ) + listOf(
                PlannerPopupItem(
                    SurfaceSetting.PREFER_NON_PAVED,
                    R.drawable.surface,
                    R.string.surface_rough_title,
                    R.string.surface_rough_description,
                    ridePreferences.avoidSurface == SurfaceSetting.PREFER_NON_PAVED
                ),
                PlannerPopupItem(
                    SurfaceSetting.PREFER_SMOOTH,
                    R.drawable.surface,
                    R.string.surface_dont_care_title,
                    R.string.surface_dont_care_description,
                    ridePreferences.avoidSurface == SurfaceSetting.PREFER_SMOOTH
                ),
                PlannerPopupItem(
                    SurfaceSetting.AVOID_NON_SMOOTH,
                    R.drawable.surface,
                    R.string.surface_smooth_title,
                    R.string.surface_smooth_description,
                    ridePreferences.avoidSurface == SurfaceSetting.AVOID_NON_SMOOTH
                )
            )
        )
    }
}
