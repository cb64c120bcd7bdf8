/*
 * Turns planner LiveData changes into view updates and picks the handler by classId. A classId of
 * 0 treats the value as a list of route-point places and shows the label of the last place. Any
 * other classId treats the value as a toggle model and redraws the dropdowns, toggles, group box
 * and mode boxes. Each handler is a local extension on the owning fragment, so it reads binding
 * and plannerViewModel directly. Values are cast without checks, so a mismatched classId and value
 * type throws a ClassCastException.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.cyrolix.bikeapp.api.backend.routing.settings.ClimbSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.SurfaceSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.TrafficSetting
import com.cyrolix.bikeapp.core.utils.livedata.observeOnce
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.preferences.RidePreferences.PlanGroup
import com.cyrolix.bikeapp.ui.main.explore.views.PlannerDropdownView
import com.cyrolix.bikeapp.ui.main.explore.views.PlannerToggleView
import com.cyrolix.ucdublin.R

class PlannerFragmentObserver(
    private val owner: PlannerFragment,
    private val classId: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) = when (classId) {
        0 -> {
            fun PlannerFragment.onPoiReceived(planningPlaces: List<RoutePointPlace?>?) {
                // A null list, an empty list or a null last entry leaves the label unchanged.
                val placePoint = planningPlaces?.lastOrNull() ?: return
                placePoint.resource.observeOnce(viewLifecycleOwner) { stringResource ->
                    binding.poiSectionLabel.text = PlannerFragment.translatePlace(stringResource, requireContext())
                    // Fades the label in only when it was hidden, and an already visible label
                    // just gets its new text.
                    if (binding.poiSectionLabel.visibility == View.GONE) {
                        // Alpha is set to zero before the label is shown, so it does not appear at
                        // full opacity before the fade.
                        binding.poiSectionLabel.alpha = 0F
                        binding.poiSectionLabel.visibility = View.VISIBLE
                        binding.poiSectionLabel.animate().alpha(1F)
                    }
                }
            }
            owner.onPoiReceived(value as List<RoutePointPlace?>?)
        }

        else -> {
            fun PlannerFragment.onPlannerTogglesChanged(model: PlannerViewModel.ToggleModel) {
                with(binding.plannerToggles) {
                    (swipeLayout as PlannerDropdownView).setValueResource(
                        when (model.avoidTraffic) {
                            TrafficSetting.IGNORE -> R.string.traffic_dont_care_title
                            TrafficSetting.AVOID_IF_REASONABLE -> R.string.traffic_dont_like_title
                            TrafficSetting.AVOID_IF_POSSIBLE -> R.string.traffic_hate_title
                        }
                    )
                    (spaceSnackbar as PlannerDropdownView).setValueResource(
                        when (model.avoidSurface) {
                            SurfaceSetting.PREFER_NON_PAVED -> R.string.surface_rough_title
                            SurfaceSetting.PREFER_SMOOTH -> R.string.surface_dont_care_title
                            SurfaceSetting.AVOID_NON_SMOOTH -> R.string.surface_smooth_title
                            SurfaceSetting.AVOID_BAD_SMOOTHNESS_ONLY -> R.string.surface_avoid_bad_title
                        }
                    )
                    (coordinator as PlannerDropdownView).setValueResource(
                        when (model.avoidClimbs) {
                            ClimbSetting.IGNORE -> R.string.climbs_dont_care_title
                            ClimbSetting.AVOID_IF_REASONABLE -> R.string.climbs_dont_like_title
                            ClimbSetting.AVOID_IF_POSSIBLE -> R.string.climbs_hate_title
                        }
                    )
                    (fragmentProfileToolbar as PlannerToggleView).isChecked = model.extraSafe
                    (spaceBnv as PlannerToggleView).isChecked = plannerViewModel.togglesAllowedByDefault == model.avoidStairs
                    (loading as PlannerToggleView).isChecked = plannerViewModel.togglesAllowedByDefault == model.avoidPavement
                    (list as PlannerToggleView).isChecked = plannerViewModel.togglesAllowedByDefault == model.avoidOneWays
                }
                // Sets the label and icon of the group box, and ALONE reuses the profile tab icon.
                when (model.planGroup) {
                    PlanGroup.IN_GROUP -> {
                        (binding.ownBikeBox.tvUserLevel as TextView).setText(R.string.plan_in_group)
                        (binding.ownBikeBox.heroRibbon as ImageView).setImageResource(R.drawable.planner_in_group)
                    }
                    PlanGroup.WITH_CHILD -> {
                        (binding.ownBikeBox.tvUserLevel as TextView).setText(R.string.plan_with_children)
                        (binding.ownBikeBox.heroRibbon as ImageView).setImageResource(R.drawable.planner_with_children)
                    }
                    PlanGroup.ALONE -> {
                        (binding.ownBikeBox.tvUserLevel as TextView).setText(R.string.plan_alone)
                        (binding.ownBikeBox.heroRibbon as ImageView).setImageResource(R.drawable.me_tab_active)
                    }
                }

                // Exactly one of the own-bike box and the bike-sharing box is left visible.
                when (model.modeSelector) {
                    ModeSelector.BIKE -> {
                        binding.ownBikeBox.root.visibility = View.VISIBLE
                        binding.bikeSharingBox.visibility = View.GONE
                    }
                    ModeSelector.SHARED_BIKE -> {
                        binding.ownBikeBox.root.visibility = View.GONE
                        binding.bikeSharingBox.visibility = View.VISIBLE
                    }
                }

                // For walking, hides the pavement and one-way toggles, and a null modeOfTransport
                // counts as not walking.
                if (model.modeOfTransport?.isWalk == true) {
                    (binding.plannerToggles.loading as View).setGone()
                    (binding.plannerToggles.list as View).setGone()
                } else {
                    (binding.plannerToggles.loading as View).visibility = View.VISIBLE
                    (binding.plannerToggles.list as View).visibility = View.VISIBLE
                }
            }
            owner.onPlannerTogglesChanged(value as PlannerViewModel.ToggleModel)
        }
    }
}
