/*
 * Handles the button clicks of three different dialogs with one listener type. Each constructor
 * fixes a numeric selector and the object to act on, and onClick casts that object back according
 * to the selector. Selector 1 continues an incomplete ride by starting NavigationService. Selector
 * 3 records that location permission was declined, logs an intro skip and ends the intro. Selector
 * 4 cancels an active navigation on a NavigationFragment.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.mapbox.mapboxsdk.maps.MapView
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.activities.StartActivity
import com.cyrolix.bikeapp.ui.intro.slides.LocationSlide
import com.cyrolix.bikeapp.ui.ride.NavigationFragment
import com.cyrolix.bikeapp.ui.ride.InvalidationTrackerRunnable
import com.cyrolix.bikeapp.ui.ride.RouteLayersMapReadyCallback
import timber.log.Timber

class ProfileActivityClickListener : DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs.
    private val classId: Int
    /**
     * Holds the StartActivity, LocationSlide or NavigationFragment given to the constructor. It is
     * set together with classId, so each cast in onClick matches the constructor that was used.
     */
    private val target: Any

    constructor(activity: StartActivity) {
        classId = 1
        target = activity
    }

    constructor(slide: LocationSlide) {
        classId = 3
        target = slide
    }

    constructor(fragment: NavigationFragment) {
        classId = 4
        target = fragment
    }

    override fun onClick(di: DialogInterface?, i: Int) {
        // Only classId picks the action; the dialog and the button index are ignored. Selector 4
        // has no branch of its own and is handled by else.
        when (classId) {
            1 -> {
                val activity = target as StartActivity
                val companion: StartActivity.Companion = StartActivity.Companion
                Timber.Forest.d("incomplete ride: continue")
                // ContextCompat starts the service in the foreground where the platform requires
                // it, and as a plain started service on older versions.
                ContextCompat.startForegroundService(
                    activity,
                    Intent(activity, NavigationService::class.java)
                )
            }
            3 -> {
                var slide = target as LocationSlide
                val locationPreferences = slide.locationPreferences
                val currentTimeMillis = System.currentTimeMillis()
                // Stores the moment of rejection. apply writes asynchronously, so the value may
                // reach disk after finishIntro has already run.
                locationPreferences.preferences.edit()
                    .putLong("com.cyrolix.bikeapp.preferences.LocationPreferences.LOCATION_PERMISSION_REJECTED_TIMESTAMP",
                        currentTimeMillis).apply()

                val events = AnalyticsEvents.IntroSkip
                val pairs = arrayOf(Pair<String, Any>("step_id", "location"))
                val ids = AnalyticsProperties.StepIds.Location
                // The event is tagged with step_id "location" so the skip can be traced to this
                // slide.
                AnswersUtils.logEvent(events, *pairs)
                slide.viewModel.finishIntro()
            }
            else -> {
                var fragment = target as NavigationFragment
                val companion2: NavigationFragment.Companion = NavigationFragment.Companion
                val viewModel = fragment.viewModel
                AnswersUtils.logEvent(AnalyticsEvents.NavigationCancel)
                // Resets the view model's navigation state and timer before telling the service to
                // cancel.
                viewModel.stopNavigationEpisode()
                viewModel.isNavigating = false
                viewModel.hasCloseInstruction = false
                viewModel.restartTimer()
                // If the fragment is detached, context is null and no broadcast is sent.
                fragment.context?.sendBroadcast(Intent("com.cyrolix.ucdublin.NavigationService.CANCEL_NAVIGATION"))
                fragment.progressAdapter.navigating = false
                // Both views come from _binding, which must be non-null here or !! throws. The
                // route layers are redrawn once the map is ready, and the invalidation runnable
                // runs 2000 ms later on the title view's handler.
                with(fragment._binding!!.skillLabel as MapView) { getMapAsync(RouteLayersMapReadyCallback(fragment)) }
                (fragment._binding!!.title as ConstraintLayout).handler.postDelayed(
                    InvalidationTrackerRunnable(fragment),
                    2000
                )
                // Runs last, after navigating has been set to false on both the view model and the
                // progress adapter.
                fragment.checkSettingsVisibility()
            }
        }
    }
}
