/*
 * Holds one small class that stands in for several unrelated callbacks: each secondary constructor
 * stores a target object and stamps a matching classId. Each interface method casts target to the
 * type its caller expects. Only onActivityResult branches on classId. Calling a method on an
 * instance built for a different target throws ClassCastException, so callers must register each
 * instance only for its own interface.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.messaging.FirebaseMessaging
import com.mapbox.mapboxsdk.maps.MapView
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.pojos.NavigationMetadata
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.activities.StartActivity
import com.cyrolix.bikeapp.ui.activities.DeviceTokenUploadListener
import com.cyrolix.bikeapp.ui.history.ImageDetailDialog
import com.cyrolix.bikeapp.ui.history.ImageLibraryAdapter
import com.cyrolix.bikeapp.ui.main.AuthStateViewModel
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerMapFragment
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectDetailFragment
import com.cyrolix.bikeapp.ui.main.feed.mapobject.reportObjectAndShowResult
import com.cyrolix.bikeapp.ui.main.feed.track.FeedTrackDetailFragment
import com.cyrolix.bikeapp.ui.ride.RouteLayersMapReadyCallback
import com.cyrolix.bikeapp.ui.ride.RideActivity
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.flow.resumeIfActive
import kotlinx.coroutines.launch
import timber.log.Timber

// classId selects which of the shared callbacks this instance serves
class LoginFlowExternalSyntheticLambda2 private constructor(
    private val classId: Int,
    private val target: Any,
) : ActivityResultCallback<Any?>, AnalyticsEventLogger,
    ProfileUtils.GuestLoginInterface, Toolbar.OnMenuItemClickListener, ImageLibraryAdapter.ImageClickListener,
    Preference.OnPreferenceClickListener {

    /**
     * Forwards the event unchanged to the logger held by the proxy; it does not check classId, so
     * it works only for instances built from an AnalyticsDeferredProxy (id 1).
     */
    override fun logEvent(s: String, bundle: Bundle?) {
        (target as AnalyticsDeferredProxy).analyticsEventLogger.logEvent(s, bundle)
    }

    /**
     * Branches on classId: 0 resumes a pending login and 3 loads route layers on the map. Every
     * other id falls into the RideActivity case, so this callback must only be registered by
     * instances with id 0, 3 or 7.
     */
    override fun onActivityResult(o: Any?) {
        when (classId) {
            0 -> {
                val flow = target as LoginFlow
                val result = o as FirebaseAuthUIAuthenticationResult
                val loginContinuation = flow.loginContinuation
                // When no login is waiting on a continuation, the auth result is dropped.
                if (loginContinuation != null) {
                    loginContinuation.resumeIfActive(result)
                }
                return
            }
            3 -> {
                val fragment = target as PlannerMapFragment
                val b = o as Boolean
                // Only a granted result (true) continues; false leaves the map untouched.
                if (b) {
                    // The non-null assertion throws NullPointerException if the fragment's binding
                    // is null when the result arrives.
                    val binding = fragment._binding!!
                    (binding.userLevel as MapView)
                        .getMapAsync(RouteLayersMapReadyCallback(fragment))
                }
                return
            }
            else -> {
                val activity = target as RideActivity
                val b = o as Boolean
                if (b) {
                    // A header id is required to start the service; without one, nothing starts
                    // and a warning is logged instead.
                    val recordReplayHeaderId: Number? = activity.recordReplayHeaderId
                    // unit works as a flag: it becomes non-null only once the service has been
                    // started, and a null value triggers the warning below.
                    var unit: Unit? = null
                    if (recordReplayHeaderId != null) {
                        val longValue = recordReplayHeaderId.toLong()
                        val startNavigationServiceData: NavigationMetadata? = activity.startNavigationServiceData
                        // Only a plain recording with no navigation metadata is counted through
                        // countTracking.
                        if (startNavigationServiceData == null) {
                            activity.featureDiscoveryRepository.countTracking()
                        }
                        val intent: Intent
                        // With metadata, the intent carries the header id plus the response id,
                        // plan order and plan spec. Without it, for example with header id 42, the
                        // intent holds only HEADER_ID=42.
                        if (startNavigationServiceData != null) {
                            val responseId = startNavigationServiceData.responseId
                            val planOrder: PlanOrder = startNavigationServiceData.planOrder
                            val planSpec: PlanSpecification = startNavigationServiceData.planSpec
                            intent = Intent(activity, NavigationService::class.java)
                            intent.putExtra("com.cyrolix.bikeapp.NavigationService.HEADER_ID", longValue)
                            intent.putExtra("com.cyrolix.bikeapp.NavigationService.RESPONSE_ID", responseId)
                            intent.putExtra("com.cyrolix.bikeapp.NavigationService.PLAN_ORDER", planOrder)
                            intent.putExtra("com.cyrolix.bikeapp.NavigationService.PLAN_SPEC", planSpec)
                        } else {
                            intent = Intent(activity, NavigationService::class.java)
                            intent.putExtra("com.cyrolix.bikeapp.NavigationService.HEADER_ID", longValue)
                        }
                        // ContextCompat calls startForegroundService on API 26 and above and
                        // startService below that.
                        ContextCompat.startForegroundService(activity, intent)
                        unit = Unit
                    }
                    if (unit == null) {
                        Timber.Forest.w(Throwable("Record Replay Permission request without data (headerId)"))
                    }
                }
                return
            }
        }
    }

    /**
     * Only the image string s is used: it opens a detail dialog on the parent fragment manager,
     * tagged with the dialog's simple class name.
     */
    override fun onImageClick(view: View, s: String, z: Boolean) {
        val fragment: Fragment = target as FeedTrackDetailFragment
        ImageDetailDialog.newInstance(s)
            .show(fragment.parentFragmentManager, ImageDetailDialog::class.simpleName)
    }

    /**
     * The id, including null, is always stored in the activity-scoped AuthStateViewModel. Only a
     * non-null id goes on to the GDPR check and the asynchronous messaging-token upload.
     */
    override fun onLoginComplete(s: String?) {
        val activity = target as StartActivity
        ViewModelProvider(activity).get(AuthStateViewModel::class.java).setUserId(s)
        if (s != null) {
            activity.checkGdpr()
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener(DeviceTokenUploadListener(activity))
        }
    }

    /**
     * Only the report item is consumed; a null item or any other id returns false so the click is
     * not marked as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val fragment = target as FeedMapObjectDetailFragment
        val integer: Int? = item?.getItemId()
        val z: Boolean
        if (integer == null || integer != R.id.action_report) {
            z = false
        } else {
            // The report runs in the fragment's lifecycleScope, so it is cancelled if the fragment
            // is destroyed before it finishes.
            fragment.lifecycleScope.launch { fragment.reportObjectAndShowResult() }
            z = true
        }
        return z
    }

    /**
     * Runs the stored function and always reports the click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val function = target as () -> Unit
        function()
        return true
    }

    /**
     * Each constructor pairs a target type with a fixed id: 0 LoginFlow, 1 proxy, 2 StartActivity,
     * 3 PlannerMapFragment, 4 FeedMapObjectDetailFragment, 5 FeedTrackDetailFragment, 6 function,
     * 7 RideActivity.
     */
    constructor(proxy: AnalyticsDeferredProxy) : this(1, proxy)

    constructor(activity: StartActivity) : this(2, activity)

    constructor(fragment: PlannerMapFragment) : this(3, fragment)

    constructor(fragment: FeedMapObjectDetailFragment) : this(4, fragment)

    constructor(fragment: FeedTrackDetailFragment) : this(5, fragment)

    constructor(activity: RideActivity) : this(7, activity)

    constructor(flow: LoginFlow) : this(0, flow)

    constructor(function: () -> Unit) : this(6, function)
}
