/*
 * Runs after the planner lays out its views. It detaches the fragment's onScreenReadyListener from
 * the main layout, then may show a one-time tap target over the planner toggles. The result is
 * stored in fragment.tapTargetView.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.view.ViewTreeObserver
import com.cyrolix.bikeapp.core.utils.bounds
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.utils.FeatureDiscoveryUtils
import com.cyrolix.ucdublin.R

internal class PlannerGlobalLayoutListener(private val fragment: PlannerFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.binding.apply {
            mainLayout.viewTreeObserver.removeOnGlobalLayoutListener(fragment.onScreenReadyListener)

            // takeIf yields null when the PLANNER_TOGGLES_TO_SHOW flag is unset or the routing
            // badge is due, and then both steps below are skipped.
            fragment.featureDiscoveryRepository.takeIf {
                it.preferences.preferences.getBoolean("PLANNER_TOGGLES_TO_SHOW", false) &&
                    !it.shouldShowRoutingBadge()
            }?.apply {
                // The flag is cleared before the hint is shown, so it appears only once. apply()
                // saves the change in the background.
                preferences.preferences.edit().putBoolean("PLANNER_TOGGLES_TO_SHOW", false).apply()
            }?.also {
                fragment.tapTargetView =
                    FeatureDiscoveryUtils.showTapTargetAndLog(
                        AnalyticsProperties.Targets.PlannerToggles,
                        fragment.requireActivity(),
                        fragment.binding.plannerToggles.root.bounds,
                        R.string.feature_discovery_planner_toggles_title,
                        R.string.feature_discovery_planner_toggles_description,
                        PlannerTogglesDiscoveryListener(),
                    )
            }
        }
    }
}
