/*
 * Keeps the home screen in step with bottom-navigation destination changes, reading and writing
 * the held HomeFragment's fields inside with(fragment). Each change first stores the new tab id
 * and updates the action button. On the rides tab, while the repository still asks for the
 * tracking badge, it resets the badge preferences, removes the badge and shows a tap target on the
 * action button whose click starts tracking. On the planner tab, a pending programmatic-switch
 * flag is consumed once; otherwise a routing tap target is shown when the planner tab carries a
 * badge.
 */
package com.cyrolix.bikeapp.ui.main

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavDestination

import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.utils.FeatureDiscoveryUtils
import com.cyrolix.ucdublin.R

class HomeFragmentDestinationListener(private val fragment: HomeFragment) :
    NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        with(fragment) {
            // currentTab is written before anything else because HomeFragmentOnClickListener later
            // maps it through actionByTab to decide what the action button does.
            currentTab = destination.id
            changeActionButton(destination.id, true)

            // Detect first access to the tracking tab
            if (destination.id == ridesTab?.value) {
                ridesTab?.value?.let { tabId ->
                    if (featureDiscoveryRepository.shouldShowTrackingBadge()) {
                        val repository = featureDiscoveryRepository
                        // These writes happen only after shouldShowTrackingBadge() returned true;
                        // apply() stores the boolean without blocking the callback.
                        repository.preferences.trackingBadgeScheduleMs = 0L
                        repository.preferences.preferences.edit()
                            .putBoolean("TRACKING_BADGE_LOGGED", false)
                            .apply()
                        repository.planMapClickDiscovery(1)
                        // cleanup tracking badge
                        (_binding!!.bottomNavigation as BottomNavigationView).removeBadge(tabId)
                        // The shown target is kept in the fragment's tapTargetView field.
                        tapTargetView = FeatureDiscoveryUtils.showTapTargetAndLog(
                            AnalyticsProperties.Targets.Tracking,
                            requireActivity(),
                            _binding!!.actionFab,
                            R.string.tap_target_action_tracking_title,
                            R.string.tap_target_action_tracking_description,
                            object : TapTargetView.Listener() {
                                override fun onTargetClick(view: TapTargetView) {
                                    super.onTargetClick(view)
                                    actionTracking()
                                }
                            },
                        )
                    }
                }
            } else if (destination.id == R.id.plannerTabFragment) {
                // The flag is cleared as it is read, so exactly one programmatic switch skips the
                // check and the next switch is treated as a user one.
                if (plannerSwitchedProgrammatically) {
                    plannerSwitchedProgrammatically = false
                } else {
                    // getBadge returns null when no badge was created for the planner item, and
                    // then no routing tap target is started.
                    val badgeDrawable = (_binding!!.bottomNavigation as BottomNavigationView).getBadge(R.id.plannerTabFragment)
                    if (badgeDrawable != null) {
                        startRoutingTapTarget()
                    }
                }
            }
        }
    }
}
