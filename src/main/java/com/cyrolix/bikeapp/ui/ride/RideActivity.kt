/*
 * Reads the launch intent's extras, which the companion builders write, to pick the start
 * destination of the navigation graph and build its arguments. It also stores the navigating and
 * stop-dialog flags on the activity-scoped NavigationViewModel. The three permission launchers are
 * registered while the activity is constructed, and onCreate starts one of them only for a new
 * recording or a replay. Back presses go to the registered handlers, newest first, before the
 * default back action. Each user interaction is forwarded to an optional callback.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.BackPressHandler
import com.cyrolix.bikeapp.core.utils.BackPressRegistrar
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository
import com.cyrolix.bikeapp.pojos.NavigationMetadata
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.ui.activities.AppActivity
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel
import com.cyrolix.bikeapp.ui.user.LoginFlowCallback
import com.cyrolix.bikeapp.ui.user.LoginFlowExternalSyntheticLambda2
import com.cyrolix.bikeapp.ui.user.LoginFlowExternalSyntheticLambda3
import com.cyrolix.ucdublin.R

/**
 * Hosts the ride flow: the route choice (VIEW 1) and the navigation or tracking screen (VIEW 3),
 * and starts NavigationService once location (or, for a plain recording, notification) permission
 * is granted.
 */
class RideActivity : AppActivity(), BackPressRegistrar {

    /** Marker of the screens that listen for the user's touches while a ride runs. */
    interface UserInteractionListener

    /**
     * These three are assigned in onCreate before setContentView, so reading them earlier throws.
     */
    lateinit var ridePreferences: RidePreferences
    lateinit var featureDiscoveryRepository: FeatureDiscoveryRepository
    lateinit var navigationViewModel: NavigationViewModel
    /**
     * Set only on the replay branch of onCreate, just before the location permission is requested.
     */
    var recordReplayHeaderId: Number? = null
    var startNavigationServiceData: NavigationMetadata? = null
    /**
     * Called on every user interaction with the activity; when it is null, nothing runs.
     */
    var userInteractionListener: (() -> Unit)? = null
    /**
     * A plain list, so the same handler can be registered twice, and each unregister call removes
     * only its first occurrence.
     */
    private val backPressHandlers = ArrayList<BackPressHandler>()

    /**
     * These are property initializers, so each launcher is registered while the activity is being
     * constructed, which is before it is started, as registerForActivityResult requires.
     */
    @Suppress("UNCHECKED_CAST")
    val navigationServiceLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), LoginFlowExternalSyntheticLambda3(this) as ActivityResultCallback<Boolean>)
    /**
     * Requests fine location for a replay.
     */
    @Suppress("UNCHECKED_CAST")
    val recordReplayServiceLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), LoginFlowExternalSyntheticLambda2(this) as ActivityResultCallback<Boolean>)
    /**
     * Requests the notification permission, which onCreate asks for only on API 33 and above.
     */
    @Suppress("UNCHECKED_CAST")
    val trackingServiceLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), LoginFlowCallback(this) as ActivityResultCallback<Boolean>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws unless the application implements BikeAppComponentHost and its component
        // is a DaggerBikeAppComponent.
        val component = (application as BikeAppComponentHost).component as DaggerBikeAppComponent
        ridePreferences = component.provideRidePreferencesProvider.get()
        featureDiscoveryRepository = component.featureDiscoveryRepository()
        // Scoped to this activity, so any fragment that asks for it with this activity as owner
        // gets the same instance.
        navigationViewModel = ViewModelProvider(this, component.viewModelFactory()).get(NavigationViewModel::class.java)
        setContentView(R.layout.activity_ride)
        // Must follow setContentView, because the nav host fragment is part of that layout.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val graph = navController.navInflater.inflate(R.navigation.navigation_graph)
        val args = Bundle()
        val metadata = intent.getParcelableExtra<NavigationMetadata>(NAVIGATION_METADATA)
        // -1 when the extra is missing. Only a value above 0 starts a replay below.
        val headerIdToReplay = intent.getLongExtra(HEADER_ID, -1L)
        // A missing VIEW extra counts as 3, so every value except 1 opens navigation. For example,
        // buildTrackReplayIntent with responseId "a" and magic false writes 3.
        if (intent.getIntExtra(VIEW, VIEW_NAVIGATION) == VIEW_ROUTE_CHOICE) {
            graph.setStartDestination(R.id.routeChoiceFragment)
            args.putString("responseId", intent.getStringExtra(RESPONSE_ID))
            // 0 when the extra is missing.
            args.putInt("selectedPlanId", intent.getIntExtra(PLAN_ID, 0))
            args.putParcelable("planSpec", intent.getParcelableExtra<PlanSpecification>(PLAN_SPEC))
            args.putLong("headerIdToReplay", headerIdToReplay)
        } else {
            graph.setStartDestination(R.id.navigationFragment)
            args.putParcelable("navigationMetadata", metadata)
            args.putLong("headerIdToReplay", headerIdToReplay)
            // Both flags are true only when navigation metadata was passed.
            args.putBoolean("navigationRunning", metadata != null)
            navigationViewModel.isNavigating = metadata != null
            navigationViewModel.isStopDialogToShow = intent.getBooleanExtra(STOP_DIALOG, false)
            // A new recording, or the replay of a recorded ride without its plan, starts the
            // service now; the other intents reopen a running ride.
            if (savedInstanceState == null && intent.getBooleanExtra(START_TRACKING, false)) {
                // The tracking-running preference is set before the permission result is known.
                if (headerIdToReplay > 0) {
                    ridePreferences.setTrackingRunning(true)
                    recordReplayHeaderId = headerIdToReplay
                    recordReplayServiceLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
                } else if (Build.VERSION.SDK_INT >= 33) {
                    trackingServiceLauncher.launch("android.permission.POST_NOTIFICATIONS")
                } else {
                    // Below API 33 no permission is asked, and the callback runs at once as if
                    // permission were granted.
                    LoginFlowCallback(this).onActivityResult(true)
                }
            }
        }
        // The arguments become those of whichever start destination was chosen above.
        navController.setGraph(graph, args)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only ever sets the flag to true, so a new intent without the extra leaves an earlier
        // request in place.
        if (intent.getBooleanExtra(STOP_DIALOG, false)) {
            navigationViewModel.isStopDialogToShow = true
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        userInteractionListener?.invoke()
    }

    override fun registerHandler(handler: BackPressHandler) {
        backPressHandlers.add(handler)
    }

    override fun unregisterHandler(handler: BackPressHandler) {
        backPressHandlers.remove(handler)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The newest handler that consumes the press wins; otherwise the activity goes back.
        if (backPressHandlers.asReversed().none { it.onBackPressed() }) {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Extra keys read in onCreate and onNewIntent. VIEW holds 1 or 3, and all other values are
         * treated as 3.
         */
        private const val VIEW = "com.cyrolix.bikeapp.ui.ride.RideActivity.VIEW"
        private const val RESPONSE_ID = "com.cyrolix.bikeapp.ui.ride.RideActivity.RESPONSE_ID"
        private const val PLAN_ID = "com.cyrolix.bikeapp.ui.ride.RideActivity.PLAN_ID"
        private const val PLAN_SPEC = "com.cyrolix.bikeapp.ui.ride.RideActivity.PLAN_SPEC"
        private const val HEADER_ID = "com.cyrolix.bikeapp.ui.ride.RideActivity.HEADER_ID"
        private const val START_TRACKING = "com.cyrolix.bikeapp.ui.ride.RideActivity.START_TRACKING"
        private const val STOP_DIALOG = "com.cyrolix.bikeapp.ui.ride.RideActivity.STOP_DIALOG"
        private const val NAVIGATION_METADATA = "RideActivity-navigation-metadata"
        private const val VIEW_ROUTE_CHOICE = 1
        private const val VIEW_NAVIGATION = 3

        /** Opens a stored plan response in the route choice. */
        fun buildSavedRouteIntent(
            context: Context,
            responseId: String,
            planId: Int,
            planSpec: PlanSpecification?,
            startTracking: Boolean,
        ): Intent = Intent(context, RideActivity::class.java)
            .putExtra(VIEW, VIEW_ROUTE_CHOICE)
            .putExtra(RESPONSE_ID, responseId)
            .putExtra(PLAN_ID, planId)
            .putExtra(PLAN_SPEC, planSpec)
            .putExtra(START_TRACKING, startTracking)

        /** Opens the tracking screen; newTrack starts a new recording. */
        fun buildTrackingIntent(context: Context, newTrack: Boolean, stopDialog: Boolean): Intent =
            Intent(context, RideActivity::class.java)
                .putExtra(VIEW, VIEW_NAVIGATION)
                .putExtra(START_TRACKING, newTrack)
                .putExtra(STOP_DIALOG, stopDialog)

        /**
         * Replays a recorded ride: with its plan through the route choice, else straight on the
         * tracking screen; magic starts the replay at once.
         */
        fun buildTrackReplayIntent(
            context: Context,
            headerId: Long,
            responseId: String?,
            planId: Int?,
            magic: Boolean,
            stopDialog: Boolean,
        ): Intent = Intent(context, RideActivity::class.java)
            .putExtra(VIEW, if (responseId != null && magic) VIEW_ROUTE_CHOICE else VIEW_NAVIGATION)
            .putExtra(RESPONSE_ID, responseId)
            .putExtra(PLAN_ID, planId ?: 0)
            .putExtra(HEADER_ID, headerId)
            .putExtra(START_TRACKING, magic)
            .putExtra(STOP_DIALOG, stopDialog)
    }
}
