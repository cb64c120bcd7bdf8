/*
 * Bundles several Android and Material callback interfaces into one object whose behaviour depends
 * on the constructor used. Each secondary constructor fixes classId and stores its owner as
 * target. Each callback method casts target to the owner type it expects, so a method must only be
 * called on an instance built for that owner, or the cast throws ClassCastException. Permission
 * results lead either to the main activity's location-settings check or to the place map's
 * last-location lookup. Tab setup serves the achievements pager, item clicks update vehicle
 * selection, and toolbar menu clicks go to the trips tab.
 */
package com.cyrolix.bikeapp.ui.main

import android.content.Context
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.ui.achievements.AchievementsAdapter
import com.cyrolix.bikeapp.ui.achievements.AchievementsFragment
import com.cyrolix.bikeapp.ui.common.ItemClickListener
import com.cyrolix.bikeapp.ui.intro.slides.VehicleSlide
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerViewModel
import com.cyrolix.bikeapp.ui.places.PlaceMapFragment
import com.cyrolix.bikeapp.ui.places.PlaceLocationSuccessListener
import com.cyrolix.bikeapp.ui.ride.NavigationFragment
import com.cyrolix.bikeapp.ui.ride.RideActivity
import com.cyrolix.bikeapp.ui.user.trips.TripsTabFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorViewModel
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import com.cyrolix.ucdublin.R

import splitties.resources.drawable

import timber.log.Timber

/**
 * Callback shared by several screens; [classId] tells which kind of owner [target] is.
 */
class MainActivityCallbacks private constructor(
    private val classId: Int,
    private val target: Any
) : ActivityResultCallback<Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    ItemClickListener<ModeOfTransport>,
    RideActivity.UserInteractionListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Each constructor pins a distinct classId, but the when blocks below test only 0 and 2, so
     * every other id takes their else branches.
     */
    constructor(fragment: AchievementsFragment) : this(1, fragment)

    constructor(slide: VehicleSlide) : this(2, slide)

    constructor(activity: MainActivity) : this(0, activity)

    constructor(fragment: PlaceMapFragment) : this(3, fragment)

    constructor(fragment: NavigationFragment) : this(4, fragment)

    constructor(fragment: TripsTabFragment) : this(5, fragment)

    constructor(fragment: VehicleTypeSelectorFragment) : this(6, fragment)

    /**
     * The result is cast to Boolean, so this expects a grant flag; false does nothing in either
     * branch.
     */
    override fun onActivityResult(result: Any?) {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                val granted = result as Boolean
                if (granted) {
                    // On grant, asks the settings client whether the GPS settings request is
                    // satisfied; both listeners are scoped to the activity, so Play Services drops
                    // them when it stops.
                    val task = activity.settingsClient.checkLocationSettings(GoogleServicesUtils.createGPSSettingsRequest())
                    task.addOnSuccessListener(activity, LocationSettingsOrSignInSuccessListener(activity))
                    task.addOnFailureListener(activity, LocationSettingsOrSignInFailureListener(activity))
                }
            }

            else -> {
                // Any classId other than 0 lands here and is cast to PlaceMapFragment; an instance
                // built for ids 1, 2, 4, 5 or 6 would throw here.
                val fragment = target as PlaceMapFragment
                val granted = result as Boolean
                if (granted) {
                    try {
                        val activity = fragment.activity
                        // The activity is null while the fragment is detached; then no location
                        // lookup starts, because the listener needs an activity scope.
                        if (activity != null) {
                            fragment.locationClient.lastLocation
                                .addOnSuccessListener(activity, PlaceLocationSuccessListener(fragment))
                        }
                    } catch (e: SecurityException) {
                        // A SecurityException from the location client is only logged at debug
                        // level, leaving the map without a last location.
                        Timber.d(e)
                    }
                }
            }
        }
    }

    /**
     * Maps the ordinal of the tab kind at position in the adapter's tabs list to a title and an
     * icon: 0 gives rides, 1 gives stats, and any higher ordinal gives achievements_tab with
     * ic_games_14, e.g. a tab of ordinal 2.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as AchievementsFragment
        val achievementsAdapter: AchievementsAdapter = fragment.achievementsAdapter
        val context: Context = fragment.requireContext()
        tab.text = when (achievementsAdapter.tabs[position].ordinal) {
            0 -> context.getString(R.string.rides_tab)
            1 -> context.getString(R.string.stats_tab)
            else -> context.getString(R.string.achievements_tab)
        }
        val iconAdapter: AchievementsAdapter = fragment.achievementsAdapter
        val iconContext: Context = fragment.requireContext()
        // The icon reads the same tab entry as the title, so they stay in step.
        tab.icon = when (iconAdapter.tabs[position].ordinal) {
            0 -> iconContext.drawable(R.drawable.ic_rides_14)
            1 -> iconContext.drawable(R.drawable.ic_stats_14)
            else -> iconContext.drawable(R.drawable.ic_games_14)
        }
    }

    /**
     * Picking a transport type writes 0L to selectedMyVehicle, so the type choice replaces any
     * previously chosen saved vehicle.
     */
    override fun onItemClick(view: View, item: ModeOfTransport) {
        when (classId) {
            2 -> {
                val slide = target as VehicleSlide
                val transport = item as ModeOfTransport
                val selectorViewModel: VehicleTypeSelectorViewModel = slide.selectorViewModel
                selectorViewModel.selectedMyVehicle.value = 0L
                selectorViewModel.selectedBikeType.value = transport
            }

            else -> {
                val fragment = target as VehicleTypeSelectorFragment
                val transport = item as ModeOfTransport
                val selectorViewModel: VehicleTypeSelectorViewModel = fragment.selectorViewModel
                selectorViewModel.selectedMyVehicle.value = 0L
                selectorViewModel.selectedBikeType.value = transport
                // Only when the fragment was opened with setupPlanner do the planner's preferences
                // also get the vehicle id reset to 0L and the new bike type; otherwise the planner
                // is left unchanged.
                if (fragment.args.setupPlanner) {
                    val plannerViewModel: PlannerViewModel = fragment.plannerViewModel
                    plannerViewModel.ridePreferences.selectedVehicleId = 0L
                    plannerViewModel.setBikeType(transport)
                }
            }
        }
    }

    /**
     * Returns the trips tab's own result, where true means the menu click was consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as TripsTabFragment
        return fragment.onOptionsItemSelected(item)
    }
}
