/*
 * Builds a route or trip plan from an origin, optional waypoints, a destination, a riding mode, an
 * extra distance and avoidance toggles, and sends it to PlanRepository. The plan lives in the
 * activity-scoped PlannerViewModel and is shared with other screens of the same activity. Place
 * picks from PlaceChooserActivity and the drag, clear and remove callbacks of RoutePointAdapter
 * each rewrite both routePointsInput and the view model's plan spec. A search runs
 * routeSearchOnClick, then, if any point is empty, a location-settings check, a permission request
 * and a last or fresh GPS fix that fills the empty points, then startRouteSearch, which opens
 * RideActivity on success. ProgressViewModel's dialog resource is the shared progress state: it is
 * set while searching and cleared on success, on failure and in onStop.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.Manifest
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.sponsors.Sponsors
import com.cyrolix.bikeapp.core.utils.bounds
import com.cyrolix.bikeapp.core.utils.liveevent.EventObserver
import com.cyrolix.bikeapp.core.utils.liveevent.event
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiResult
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setInvisible
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository
import com.cyrolix.bikeapp.databinding.FragmentRoutePlannerBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.geocoding.GeocodingUtils
import com.cyrolix.bikeapp.location.mocking.FusedLocationApi
import com.cyrolix.bikeapp.location.mocking.LocationApi
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.preferences.PaywallPreferences
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.preferences.UserStatsPreferences
import com.cyrolix.bikeapp.routing.PlanRepository
import com.cyrolix.bikeapp.routing.ZonesChecker
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlanType
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.ProgressViewModel
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.planType
import com.cyrolix.bikeapp.ui.main.explore.views.PlannerToggleView
import com.cyrolix.bikeapp.ui.intro.IntroFragmentObserver
import com.cyrolix.bikeapp.ui.places.PlaceChooserActivity
import com.cyrolix.bikeapp.ui.places.PlanPersonalizer
import com.cyrolix.bikeapp.ui.ride.RideActivity
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import com.cyrolix.bikeapp.utils.FeatureDiscoveryUtils
import com.cyrolix.bikeapp.utils.toSimpleLocation
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Besides being the planner screen, it takes commands from the host through the nested-tab
 * listener interfaces: search, switch between route and trip mode, and run the destination tap
 * target.
 */
class PlannerFragment : Fragment(R.layout.fragment_route_planner), AnalyticsScreen,
  NestedTabsListeners.PlannerTapTargetListener, NestedTabsListeners.SelectTabListener,
  NestedTabsListeners.ActionSearchRouteListener {
  @Inject lateinit var userPreferences: UserPreferences
  @Inject lateinit var ridePreferences: RidePreferences

  @Inject lateinit var locationPreferences: LocationPreferences
  @Inject lateinit var factory: ViewModelFactory
  @Inject lateinit var distanceFormatter: DistanceFormatter
  @Inject lateinit var sponsors: Sponsors
  @Inject lateinit var paywallPreferences: PaywallPreferences
  @Inject lateinit var featureDiscoveryRepository: FeatureDiscoveryRepository
  @Inject lateinit var userStatsPreferences: UserStatsPreferences
  @Inject lateinit var persistentFeaturesRepository: PersistentFeaturesRepository
  @Inject lateinit var zonesChecker: ZonesChecker
  @Inject lateinit var planRepository: PlanRepository
  @Inject lateinit var personalizer: PlanPersonalizer

  /**
   * Both view models are scoped to the activity and built by the injected factory, so they outlive
   * this fragment's view and need injection to have run first; progressViewModel uses the default
   * factory.
   */
  val plannerViewModel: PlannerViewModel by activityViewModels { factory }
  val tripPickerViewModel: TripPickerViewModel by activityViewModels { factory }
  private val progressViewModel: ProgressViewModel by activityViewModels()

  /**
   * The navigation arguments used here are planSpec, startPlan, sourceScreen and isTab.
   */
  private val args: PlannerFragmentArgs by navArgs()

  lateinit var binding: FragmentRoutePlannerBinding

  lateinit var routePointAdapter: RoutePointAdapter

  /**
   * Wraps the fused location provider; it is created in onAttach and used for both the last known
   * fix and fresh fixes.
   */
  lateinit var locationClient: LocationApi
  /**
   * Holds the pending fresh-location request so that onStop can remove it; the callback clears it
   * itself when its first result arrives.
   */
  var originCallback: LocationCallback? = null
  private lateinit var settingsClient: SettingsClient

  /**
   * Set while startLocationTapTarget is suspended. onActivityResult resumes it with true after a
   * chosen place and cancels it when the chooser is left without a result, and the tap target
   * resumes it with false on dismissal.
   */
  private var discoveryContinuation: CancellableContinuation<Boolean>? = null

  /**
   * Kept so that onDestroyView can dismiss a tap target that is still on screen.
   */
  var tapTargetView: TapTargetView? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The cast requires the application to implement BikeAppComponentHost; injection must come
    // before any use of the injected fields or of the factory-built view models.
    val appComponent = (requireActivity().application as BikeAppComponentHost).component
    appComponent.inject(this)

    // The location and settings clients are built from the hosting activity, so the context
    // received here must be an Activity.
    val activity = context as Activity
    val fusedLocationProviderClient =
      LocationServices.getFusedLocationProviderClient(activity)
    locationClient = FusedLocationApi(fusedLocationProviderClient)
    settingsClient = LocationServices.getSettingsClient(activity)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A saved spec wins over the navigation argument, so after recreation the user's edits are
    // kept rather than replaced by the spec the screen was opened with.
    val planSpec =
      savedInstanceState?.getParcelable<PlanSpecification>("saved_spec")
        ?: args.planSpec
    if (planSpec != null) {
      plannerViewModel.replacePlanSpec(planSpec, true)
      // When only a destination was passed in, the origin defaults to the user's location.
      if (planSpec.origin == null && planSpec.destination != null) {
        plannerViewModel.setOriginLocation(TargetLocation.USER_LOCATION)
      }
      // The search event fires only on first creation, not after recreation, so a rotation does
      // not start a second search; onViewCreated observes searchRequest and runs
      // routeSearchOnClick.
      if (args.startPlan && savedInstanceState == null) {
        plannerViewModel.sourceScreenId = args.sourceScreen ?: ""
        plannerViewModel.searchRequest.event(true)
      }
    } else if (plannerViewModel.routePoints.value.isNullOrEmpty()) {
      plannerViewModel.setOriginLocation(TargetLocation.USER_LOCATION)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dismissed without animation and dropped, so the overlay does not stay on screen after this
    // fragment's view is gone.
    tapTargetView?.dismiss(false)
    tapTargetView = null
  }

  /**
   * The permission result is not inspected: the fill-and-search runs whether or not permission was
   * granted, and a SecurityException from the location calls is only logged.
   */
  val fillAndStartRouteSearchLauncher =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) {
      fillAndStartRouteSearch()
    }

  // Uses a recent and accurate last location, otherwise waits for a fresh one.
  fun fillAndStartRouteSearchProcessTask(task: Task<Location>) {
      // A last fix counts only if it is under 60 m accuracy and under 30 s old on the
      // elapsed-realtime clock. A fix 12 s old at 25 m is used at once; one 45 s old, or one at 80
      // m, falls through to a fresh request.
      val lastLocation = if (task.isSuccessful) task.result else null
      if (lastLocation != null && lastLocation.accuracy < 60f &&
        lastLocation.elapsedRealtimeNanos + TimeUnit.SECONDS.toNanos(30L) > SystemClock.elapsedRealtimeNanos()
      ) {
        AnswersUtils.logEvent(AnswersType.BUSINESS, "Planning", "FromUserLocation")
        fillInRealUserLocation(TargetLocation(lastLocation.toSimpleLocation(), null))
        startRouteSearch()
        return
      }
      try {
        // This callback removes itself on its first result, so it acts at most once. A result
        // without a location returns before any search is started.
        val fillByCallback = object : LocationCallback() {
          override fun onLocationResult(locationResult: LocationResult) {
            locationClient.removeLocationUpdates(this)
            originCallback = null
            val location = locationResult.lastLocation ?: return
            fillInRealUserLocation(TargetLocation(location.toSimpleLocation(), null))
            startRouteSearch()
          }
        }
        // Results are delivered on the main looper, so the callback may touch the view model and
        // views directly.
        locationClient.requestLocationUpdates(
          GoogleServicesUtils.createGPSLocationRequest(),
          fillByCallback,
          Looper.getMainLooper()
        )
        // Stored only after the request was accepted, so onStop can cancel it.
        originCallback = fillByCallback
      } catch (e: SecurityException) {
        Timber.w("Permission not granted")
      }
      // The searching-origin progress is shown while the fresh fix is awaited; a successful search
      // later replaces or clears it.
      setInProgress(R.string.searching_origin)
  }

  /**
   * The completion of the last-location task is passed, together with this fragment, to
   * RouteSearchLocationListener.
   */
  private fun fillAndStartRouteSearch() {
    try {
      locationClient.getLastLocation().addOnCompleteListener(RouteSearchLocationListener(this))
    } catch (e: SecurityException) {
      Timber.w("Permission not granted")
    }
  }

  /**
   * Puts the same location into every empty slot: a missing origin, a missing destination and each
   * null waypoint. Spec waypoint i sits at input index i + 1, because input 0 is the origin. With
   * waypoints [A, null] and inputs [O, A, B, D], index 1 maps to input 2, and B's id receives the
   * location.
   */
  fun fillInRealUserLocation(location: TargetLocation) {
    if (plannerViewModel.planSpec.value.origin == null) {
      plannerViewModel.setOriginLocation(location)
    }
    if (plannerViewModel.planSpec.value.destination == null) {
      plannerViewModel.setDestinationLocation(location)
    }
    plannerViewModel.planSpec.value.waypoints.forEachIndexed { index, waypoint ->
      if (waypoint == null) {
        val inputIndex = index + 1
        val size = plannerViewModel.routePointsInput.value?.size
        val waypointId =
          if (size != null && inputIndex in 0 until size) {
            plannerViewModel.routePointsInput.value?.getOrNull(inputIndex)?.id
          } else {
            null
          }
        if (waypointId != null) {
          plannerViewModel.setWaypointLocation(waypointId, location)
        }
      }
    }
  }

  /**
   * Handles only the two request codes started through startIntentSenderForResult and
   * startActivityForResult. Place picks made through selectPlaceLauncher arrive in its own
   * callback instead.
   */
  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
          REQUEST_LOCATION_SETTINGS -> {
            try {
              // Either RESULT_OK or a states intent that reports usable GPS counts as success, and
              // that success leads to the permission request and then the location fill.
              val locationSettingsStates = data?.let { LocationSettingsStates.fromIntent(it) }
              if (resultCode == Activity.RESULT_OK
                || locationSettingsStates?.isGpsUsable == true
              ) {
                fillAndStartRouteSearchLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
              } else {
                ColoredSnackbar.make(requireView(), R.string.warn_no_gps_planner, Snackbar.LENGTH_LONG)
                  .show()
              }
            } catch (e: Exception) {
              Timber.w(e)
              ColoredSnackbar.make(requireView(), R.string.error_general, Snackbar.LENGTH_LONG).show()
            }
          }
          RESULT_SELECTED_PLACE -> {
            if (resultCode == Activity.RESULT_OK) {
              // The pick is applied only while the tap-target coroutine is still waiting, so a
              // late result after dismissal is dropped. The place is set before resume(true), so
              // the resumed caller already sees the new spec.
              if (discoveryContinuation?.isActive == true) {
                onPlaceActivityResult(data)
                discoveryContinuation?.resume(true)
              }
            } else if (discoveryContinuation?.isActive == true) {
              discoveryContinuation?.cancel()
            }
          }
        }
  }

  /**
   * Used by the route-point rows and by map selection. The result code is not checked here: any
   * result with data is applied, and a result without data is ignored.
   */
  private val selectPlaceLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      onPlaceActivityResult(result.data)
    }

  fun onPlaceActivityResult(intent: Intent?) {
    if (intent == null) return
    val newPlace: TargetLocation? = intent.getParcelableExtra("chosenPlace")
    // A missing WAYPOINT_ID extra gives -1, and then nothing is set.
    val waypointId = intent.getIntExtra("WAYPOINT_ID", -1)
    if (waypointId >= 0) plannerViewModel.setWaypointLocation(waypointId, newPlace)
  }

  override fun onResume() {
    super.onResume()
    AnswersUtils.logScreenView(this, "Planning")
  }

  /**
   * Read back in onCreate under the same key, which is what lets the edits survive recreation.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putParcelable("saved_spec", plannerViewModel.planSpec.value)
  }

  override fun onSearchRouteClick(): Boolean {
    startSearch()
    return true
  }

  /**
   * Removing the pending fresh-location callback stops a fix that arrives after stop from starting
   * a search, and clearing the dialog resource removes any progress left showing.
   */
  override fun onStop() {
    super.onStop()
    originCallback?.let { locationClient.removeLocationUpdates(it) }
    progressViewModel._dialogResource.value = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding = FragmentRoutePlannerBinding.bind(view)

    // The planned time, and the button that opens the date and time picker.
    plannerViewModel.date.observe(viewLifecycleOwner, PlanViewModelObserver(this))

    // The sizes count the origin and the destination. Up to 2 points means no waypoints, 3 means
    // one, 4 to 11 several, and 12 or more the maximum, where the add button is hidden. Origin,
    // two waypoints and a destination make 4, so setSeveralWaypoints runs.
    plannerViewModel.routePoints.observe(viewLifecycleOwner) {
      when (it.size) {
        in 0..2 -> setNoWaypoints()
        3 -> setOneWaypoint()
        in 4..11 -> setSeveralWaypoints()
        else -> setMaxWaypoints()
      }
    }

    plannerViewModel.inBounds.observe(viewLifecycleOwner) {
      binding.searchButton.isEnabled = it
    }

    plannerViewModel.searchRequest.observe(viewLifecycleOwner, EventObserver { routeSearchOnClick() })

    // The same mapping runs once at once with the current value, taking a missing list as two
    // points; every set function reads isRoute with !!, so isRoute must already hold a value.
    when (plannerViewModel.routePoints.value?.size ?: 2) {
      in 0..2 -> setNoWaypoints()
      3 -> setOneWaypoint()
      in 4..11 -> setSeveralWaypoints()
      else -> setMaxWaypoints()
    }

    // The first tab is selected and the mode reset to BIKE each time the view is created; this
    // happens before the tab listener is attached, so the selection does not reach it.
    binding.ownSharingTabs.getTabAt(0)?.select()
    plannerViewModel.setMode(ModeSelector.BIKE)
    binding.ownSharingTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        if (0 == tab.position) {
          plannerViewModel.setMode(ModeSelector.BIKE)
        }
        if (1 == tab.position) {
          plannerViewModel.setMode(ModeSelector.SHARED_BIKE)
        }
      }

      override fun onTabReselected(tab: TabLayout.Tab) {
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {
      }
    })

    binding.ivAddWaypoint.setOnClickListener(AddWaypointOrAboutPlannerClickListener(this, 0))
    binding.ivExchangeDestinations.setOnClickListener {
      // Both ends are read from one snapshot before either setter runs, so the second setter still
      // gets the old origin and the two ends swap cleanly.
      val planSpec = plannerViewModel.planSpec.value
      plannerViewModel.setOriginLocation(planSpec.destination)
      plannerViewModel.setDestinationLocation(planSpec.origin)
    }
    binding.ivMapSelection.setOnClickListener {
      startLocationSelection()
    }

    binding.typeToggle.isVisible = true
    binding.distanceLayout.isVisible = true
    binding.buttonSaved.isVisible = true
    binding.ownSharingTabs.isVisible = true
    binding.ownSharingTabs.getTabAt(0)?.text = getString(R.string.owned_bike)
    binding.ownSharingTabs.getTabAt(1)?.text = getString(R.string.bike_sharing)
    binding.ownSharedBox.isVisible = true
    binding.wideBikeBox.isVisible = false

    binding.buttonUp.setOnClickListener {
      findNavController().navigateUp()
    }
    // In tab mode there is no up navigation and the search button is hidden; the host then starts
    // searches through onSearchRouteClick.
    binding.buttonUp.isVisible = !args.isTab
    binding.buttonSaved.setOnClickListener(PlannerFragmentLambda5(this, 1))
    binding.poiSectionLabel.setGone()
    binding.tripLocations.setGone()
    binding.separatorPoi.setGone()
    // The trip's places to visit: picked in the trip picker, near the origin, shown as chips.
    binding.tripLocations.setOnClickListener(ClimbsOrTripPickerClickListener(this, 1))
    tripPickerViewModel.selectedPois.observe(viewLifecycleOwner, PlannerFragmentObserver11(this, 2))
    plannerViewModel.originRoutePoint.observe(viewLifecycleOwner, IntroFragmentObserver(this))

    binding.searchButton.isVisible = !args.isTab
    binding.searchSponsorButton.setGone()
    binding.searchButton.setOnClickListener {
      startSearch()
    }
    if (args.isTab) {
      // In tab mode the button is raised by the bottom bar's height so the bar does not cover it.
      binding.searchButton.updateLayoutParams<FrameLayout.LayoutParams> {
        bottomMargin = resources.getDimensionPixelSize(R.dimen.bottom_bar_height_dodge)
      }
    }

    binding.wideBikeBox.setOnClickListener(PlannerFragmentLambda4(this, 0))
    (binding.plannerToggles.fragmentProfileToolbar as PlannerToggleView).visibility = View.GONE

    initAdvancedSettings()

    initDistanceSlider()

    binding.buttonRoute.addOnCheckedChangeListener(RouteModeButtonListener(this))
    binding.buttonTrip.addOnCheckedChangeListener(TripModeButtonListener(this))
    persistentFeaturesRepository.userPreferences.getHeroFunctionsLevel()
    val tripUnlocked = true
    plannerViewModel.isRoute.observe(viewLifecycleOwner) {
      binding.distanceLayout.isVisible = !it && tripUnlocked
    }

    initHelp()

    plannerViewModel.originRoutePoint.observe(viewLifecycleOwner) {
      // The title shows the origin through translatePlace, so loading, error and your-location
      // states each get their own text.
      binding.tvDestinationTitle.text = translatePlace(it, requireContext())
    }
    // The bike sharing providers of the origin's zone.
    plannerViewModel.originRoutePoint.observe(viewLifecycleOwner, PlannerFragmentObserver10(this, 1))

    // Editing of the waypoint list is disabled whenever a progress message is showing.
    progressViewModel.dialogResource.observe(viewLifecycleOwner) { resId ->
      binding.recyclerWaypoints.isEnabled = resId == null
    }

    val routePointListener =
      object : RoutePointAdapter.RoutePointListener {
        // The row's position in routePoints decides the type passed to the chooser: 1 for position
        // 0, 2 for the last position and 11 for the rest. With 4 points, position 0 gives 1,
        // position 3 gives 2, and positions 1 and 2 give 11. The current location comes from the
        // input with the same id.
        override fun onSetRoutePoint(pointId: Int) {
          val routePoints = plannerViewModel.routePoints.value
          val routePoint =
            plannerViewModel.routePointsInput.value?.find { it.id == pointId }
          val location = routePoint?.location?.value
          val position = routePoints?.indexOfFirst { it.id == pointId } ?: -1
          if (position < 0) {
            Timber.e("invalid position of waypoint; position: $position, size: ${plannerViewModel.routePoints.value?.size}")
            return
          }
          val waypointType =
            if (position == 0) 1
            else if (position == plannerViewModel.routePoints.value?.size?.minus(1)) 2
            else 11
          selectPlaceLauncher.launch(
            PlaceChooserActivity.buildIntent(
              binding.recyclerWaypoints.context,
              (location),
              waypointType,
              pointId,
              plannerViewModel.planSpec.value,
            )
          )
        }

        // Clears the row's location, then rewrites the spec. Index 0 clears the origin, and in
        // trip mode the destination too. The last index clears the destination and switches to
        // route mode. Any other index nulls waypoints[index - 1] but keeps the slot: with 4
        // inputs, index 2 nulls waypoints[1]. The when checks 0 first, so a one-row list takes the
        // origin branch.
        override fun onClearClick(pointId: Int) {
          val viewModel = plannerViewModel
          val inputs = viewModel.routePointsInput.value ?: return
          val index = inputs.indexOfFirst { it.id == pointId }
          val size = viewModel.routePointsInput.value?.size ?: return
          if (index >= 0) {
            inputs[index].location.value = null
            val spec = viewModel.planSpec.value
            var origin = spec.origin
            var destination = spec.destination
            val waypoints = spec.waypoints.toMutableList()
            var route = spec.route
            when (index) {
              0 -> {
                if (!route) destination = null
                origin = null
              }
              size - 1 -> {
                destination = null
                route = true
              }
              else -> waypoints[index - 1] = null
            }
            viewModel._planSpec.value = spec.copy(
              origin = origin,
              destination = destination,
              waypoints = waypoints,
              tripPoints = ArrayList(HashSet(spec.tripPoints)),
              route = route,
            )
          }
        }

        // Only rows between the ends can be removed: with 4 inputs, only indices 1 and 2 pass. The
        // row is dropped from the inputs, and the matching spec waypoint at index - 1 is dropped
        // too, if the spec has one at that index.
        override fun onRemoveClick(pointId: Int) {
          val viewModel = plannerViewModel
          val size = viewModel.routePointsInput.value?.size ?: return
          val routePointsInput = viewModel.routePointsInput
          val current = routePointsInput.value
          var updated: List<RoutePointInput>? = null
          val index: Int
          if (current != null) {
            val inputs = current.toMutableList()
            index = inputs.indexOfFirst { it.id == pointId }
            // Origin and destination cannot be removed.
            if (index !in 1 until size - 1) return
            inputs.removeAt(index)
            updated = inputs.toList()
          } else {
            index = -1
          }
          routePointsInput.value = updated ?: emptyList()
          val lastWaypointIndex = viewModel.planSpec.value.waypoints.size - 1
          val waypointIndex = index - 1
          if (waypointIndex in 0..lastWaypointIndex) {
            val spec = viewModel.planSpec.value
            val waypoints = spec.waypoints.toMutableList()
            waypoints.removeAt(waypointIndex)
            viewModel._planSpec.value = spec.copy(
              waypoints = waypoints,
              tripPoints = ArrayList(HashSet(spec.tripPoints)),
            )
          }
        }

        // Reorders the inputs, then rebuilds the whole spec from the new order: the first location
        // becomes the origin, the last the destination and the rest the waypoints, with route mode
        // forced on. Moving 2 to 0 in [O, A, D] gives [D, O, A], so D is the origin, O a waypoint
        // and A the destination. An out-of-range fromPosition leaves the order unchanged, but the
        // spec is still rebuilt.
        override fun onItemMoved(fromPosition: Int, toPosition: Int) {
          val viewModel = plannerViewModel
          if (fromPosition != toPosition) {
            val routePointsInput = viewModel.routePointsInput
            val moved = routePointsInput.value?.let { inputs ->
              val reordered = inputs.toMutableList()
              reordered.getOrNull(fromPosition)?.let { input ->
                reordered.removeAt(fromPosition)
                reordered.add(toPosition, input)
              }
              reordered.toList()
            }
            routePointsInput.value = moved ?: emptyList()
            val locations = viewModel.routePointsInput.value?.map { it.location.value }
            if (locations != null) {
              val spec = viewModel.planSpec.value
              // Locations with dbId -3 are treated as unset.
              val origin = locations.firstOrNull()?.takeUnless { it.dbId == -3L }
              val destination = locations.lastOrNull()?.takeUnless { it.dbId == -3L }
              val middle = locations.toMutableList()
              middle.removeFirstOrNull()
              middle.removeLastOrNull()
              val waypoints = middle.map { it?.takeUnless { location -> location.dbId == -3L } }.toMutableList()
              viewModel._planSpec.value = spec.copy(
                origin = origin,
                destination = destination,
                waypoints = waypoints,
                tripPoints = ArrayList(HashSet(spec.tripPoints)),
                route = true,
              )
            }
          }
        }
      }

    // A new adapter is built for each view and tied to the view's lifecycle.
    routePointAdapter =
      RoutePointAdapter(routePointListener, viewLifecycleOwner)

    val touchCallback =
      object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
          recyclerView: RecyclerView,
          viewHolder: RecyclerView.ViewHolder
        ): Int {
          return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(
          recyclerView: RecyclerView,
          source: RecyclerView.ViewHolder,
          target: RecyclerView.ViewHolder
        ): Boolean {
          // Rows of different view types never swap places.
          if (source.itemViewType != target.itemViewType) {
            return false
          }
          // The adapter's own list is reordered first, then the listener updates the view model,
          // and only then is the move animated. The move is applied only when both positions are
          // valid.
          val from = source.bindingAdapterPosition
          val to = target.bindingAdapterPosition
          val lastIndex = routePointAdapter.places.size - 1
          if (from in 0..lastIndex && to in 0..lastIndex) {
            val places = routePointAdapter.places.toMutableList()
            places.add(to, places.removeAt(from))
            routePointAdapter.places = places.toList()
            routePointAdapter.routePointListener.onItemMoved(from, to)
            routePointAdapter.notifyItemMoved(from, to)
          }
          return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {}

        // postValue sets the dragging flag through the main thread. The full rebind when the drag
        // ends refreshes every row for its new position.
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
          when (actionState) {
            ItemTouchHelper.ACTION_STATE_IDLE -> {
              routePointAdapter.dragging.postValue(false)
              routePointAdapter.notifyDataSetChanged()
            }
            ItemTouchHelper.ACTION_STATE_DRAG -> {
              routePointAdapter.dragging.postValue(true)
            }
          }
        }
      }

    val touchHelper = ItemTouchHelper(touchCallback)
    touchHelper.attachToRecyclerView(binding.recyclerWaypoints)

    binding.recyclerWaypoints.adapter = routePointAdapter

    binding.recyclerWaypoints.addItemDecoration(
      PlannerWaypointDecorator(
        requireContext(),
        requireContext().resources.getDimension(R.dimen.waypoint_margin_start).toInt(),
        requireContext().resources.getDimension(R.dimen.waypoint_margin_start_last).toInt(),
        requireContext().resources.getDimension(R.dimen.waypoint_margin_end).toInt(),
        requireContext().resources.getDimension(R.dimen.waypoint_margin_end_swap).toInt(),
        10,
        plannerViewModel.isRoute,
      )
    )

    plannerViewModel.routePoints.observe(viewLifecycleOwner, PlannerFragmentObserver10(this, 0))
    // Route or trip mode: the destination row, the slider's distance and the checked button follow it.
    plannerViewModel.isRoute.observe(viewLifecycleOwner, PlannerModeObserver(this, false))

    // The layout listener, built at construction, is added here once the views exist.
    binding.mainLayout.viewTreeObserver.addOnGlobalLayoutListener(onScreenReadyListener)
  }

  /**
   * Marks this screen as the source, so the route-search analytics event reports where the search
   * started.
   */
  fun startSearch() {
    plannerViewModel.sourceScreenId = "Planning"

    routeSearchOnClick()
  }

  /**
   * Switches to route mode with the origin reset to the user's location, then suspends until the
   * tap target is resolved. A tap on the target opens the chooser for the last point through
   * startActivityForResult, so the result comes back in onActivityResult as RESULT_SELECTED_PLACE
   * and resumes with true. Dismissing the target resumes with false if the coroutine is still
   * waiting.
   */
  override suspend fun startLocationTapTarget(): Boolean {
    switchTab(route = true, skipStep = true)
    return suspendCancellableCoroutine { cont ->
      discoveryContinuation = cont
      tapTargetView = FeatureDiscoveryUtils.showTapTargetAndLog(
        AnalyticsProperties.Targets.RouteDestination,
        requireActivity(),
        binding.placesLayout.bounds,
        R.string.tap_target_action_routing_destination_title,
        R.string.tap_target_action_routing_destination_description,
        object : TapTargetView.Listener() {
          override fun onTargetClick(view: TapTargetView) {
            view.dismiss(true)
            // The destination row is the last route point, and its id becomes the chooser's
            // waypoint id.
            plannerViewModel.routePoints.value?.last()?.id?.toInt()?.let {
              AnswersUtils.logEvent("Planning", "PlaceSelection", "DESTINATION")
              startActivityForResult(
                PlaceChooserActivity.buildIntent(binding.recyclerWaypoints.context, null, 2, it, plannerViewModel.planSpec.value),
                RESULT_SELECTED_PLACE
              )
            }
          }

          override fun onTargetDismissed(view: TapTargetView, bool: Boolean) {
            if (cont.isActive) cont.resume(false)
          }
        }
      )
    }
  }

  /**
   * The tour tab maps to trip mode and the direction tab to route mode, both with the origin
   * reset; false for any other tab tells the caller it was not handled here.
   */
  override fun selectTab(tab: NestedTabsListeners.InnerTab): Boolean =
    when (tab) {
      NestedTabsListeners.InnerTab.PLANNER_TOUR -> {
        switchTab(route = false, skipStep = true)
        true
      }
      NestedTabsListeners.InnerTab.PLANNER_DIRECTION -> {
        switchTab(route = true, skipStep = true)
        true
      }
      else -> false
    }

  override val screenId: String
    get() = "Planning"

  /**
   * The map button always edits the destination, the last point, with type 2; when there are no
   * points it does nothing.
   */
  private fun startLocationSelection() {
    val destinationId = plannerViewModel.routePoints.value?.lastOrNull()?.id?.toInt() ?: return
    selectPlaceLauncher.launch(
      PlaceChooserActivity.buildIntent(
        requireContext(),
        null,
        2,
        destinationId,
        plannerViewModel.planSpec.value,
      ),
    )
  }

  private fun startProfileSelection() {
    findNavController().navigate(R.id.profileSelectionFragment)
  }

  /**
   * Starts from the current time on a 24-hour clock and passes the picked hour and minute to the
   * view model.
   */
  private fun showTimePicker() {
    val now = Calendar.getInstance()
    TimePickerDialog(
      requireContext(),
      { _, hourOfDay, minute -> plannerViewModel.setTime(hourOfDay, minute) },
      now.get(Calendar.HOUR_OF_DAY),
      now.get(Calendar.MINUTE),
      true
    ).show()
  }

  /**
   * Merges the user's personal ride preferences into the current spec, stores the result, logs it,
   * and requests plans; it runs only after routeSearchOnClick's checks have passed or the user's
   * location has been filled in.
   */
  fun startRouteSearch() {
    AnswersUtils.logEvent(AnswersType.BUSINESS, "Planning", "SearchRoutes")
    AnswersUtils.logEvent(AnswersType.ALL, "PlanningKPI", "SearchRoutes")

    // record user is actively requesting plans
    userPreferences.run {
      preferences.edit().putInt(
        "user-requested-plans",
        preferences.getInt("user-requested-plans", 0) + 1
      ).apply()
    }

    // The mode comes from the personalizer's ride preferences, not from the spec. BIKE takes the
    // preferred bike type and clears the providers, SHARED_BIKE takes the selected providers and
    // clears the bike type, and any other mode keeps the spec's own values.
    val currentSpec = plannerViewModel.planSpec.value
    val personalRidePreferences = personalizer.ridePreferences
    val modeSelector = personalRidePreferences.modeSelector
    var bikeType = currentSpec.bikeType
    var bikeSharingProvidersIds = currentSpec.bikeSharingProvidersIds
    personalizer.userPreferences.getHeroFunctionsLevel()
    // The avoid levels are sent as the enum ordinals, so reordering those enums changes the values
    // sent.
    val avoidTraffic = personalRidePreferences.avoidTraffic.ordinal
    val avoidSurface = personalRidePreferences.avoidSurface.ordinal
    val avoidClimbs = personalRidePreferences.avoidClimbs.ordinal
    val avoidStairs = personalRidePreferences.avoidStairs
    val avoidOneWays = personalRidePreferences.avoidOneWays
    val avoidPavement = personalRidePreferences.avoidPavement
    when (modeSelector) {
      ModeSelector.BIKE -> {
        bikeType = personalRidePreferences.bikeType
        bikeSharingProvidersIds = null
      }
      ModeSelector.SHARED_BIKE -> {
        bikeSharingProvidersIds = personalRidePreferences.getSelectedBikeSharingProvidersIds()
        bikeType = null
      }
      else -> {}
    }
    // Combining with public transport defaults to true when the preference was never set.
    val combineWithPT = personalRidePreferences.preferences.getBoolean("com.cyrolix.bikeapp.COMBINE_WITH_PT", true)
    // extraSafe is always sent as null here, and trip points are de-duplicated as in the other
    // spec rewrites.
    val planSpec = currentSpec.copy(
      waypoints = currentSpec.waypoints.toMutableList(),
      bikeType = bikeType,
      avoidTraffic = avoidTraffic,
      avoidClimbs = avoidClimbs,
      avoidSurface = avoidSurface,
      avoidPavement = avoidPavement,
      avoidStairs = avoidStairs,
      avoidOneWays = avoidOneWays,
      extraSafe = null,
      bikeSharingProvidersIds = bikeSharingProvidersIds,
      modeSelector = modeSelector,
      combineWithPT = combineWithPT,
      tripPoints = ArrayList(HashSet(currentSpec.tripPoints)),
    )

    // The plan type becomes a string for the search-start analytics event; the when must name
    // every PlanType.
    val routeType = when (planSpec.planType()) {
      PlanType.TOUR -> "tour"
      PlanType.DIRECT_PROLONGED_WAYPOINT -> "direct_prolongated_waypoint"
      PlanType.DIRECT_PROLONGED -> "direct_prolongated"
      PlanType.DIRECT_WAYPOINT -> "direct_waypoint"
      PlanType.DIRECT_TRIP -> "direct_trip"
      PlanType.DIRECT -> "direct"
    }
    AnswersUtils.logEvent(
      AnalyticsEvents.RouteSearchStart,
      "screen_id" to plannerViewModel.sourceScreenId,
      "route_type" to routeType,
    )
    // A planning count of zero means this is the user's first plan.
    if (userStatsPreferences.planningCount == 0) {
      AnswersUtils.fbLogger?.logEvent("fb_mobile_tutorial_completion")
    }

    val type = planSpec.planType()
    if (type == PlanType.TOUR || type == PlanType.DIRECT_PROLONGED || type == PlanType.DIRECT_PROLONGED_WAYPOINT) {
      AnswersUtils.fbLogger?.logEvent("FindLocation")
    }

    // The merged spec is stored before the request, so onPlanDataChange hands exactly this spec to
    // RideActivity.
    plannerViewModel.replacePlanSpec(planSpec, false)

    Timber.d("SELECTOR bike type %s, bs %s, pt %b", bikeType, bikeSharingProvidersIds, combineWithPT)

    // A minimum display time applies only to specs without a tripId: 4 s when there is a sponsor,
    // otherwise the interstitial's durationS seconds; with durationS 3 that is 3000 ms.
    val interstitial = plannerViewModel.interstitial
    var requestDelay = 0L
    if (currentSpec.tripId == null) {
      if (plannerViewModel.sponsorId != null) {
        setInProgress(R.string.searching_route)
        requestDelay = 4_000L
      } else if (interstitial != null) {
        setInProgress(R.string.searching_route)
        requestDelay = interstitial.durationS * 1000L
      }
    }

    // viewLifecycleOwner throws once the view is gone, so the search is dropped here instead.
    if (view == null) {
      Timber.w(Throwable("View destroyed during startRouteSearch"))
      return
    }

    // The coroutine waits while the view is below STARTED and is cancelled with the view. The
    // delay runs alongside the request, and only a success waits for it: a 1.5 s answer with a 4 s
    // delay opens the ride at 4 s, a 5 s answer at 5 s, and a failure shows at once.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      setInProgress(R.string.searching_route)
      val delayFinished = async { delay(requestDelay) }
      val plansResponse = planRepository.requestPlansByPlaces(null, planSpec)
      if (plansResponse is ApiSuccess) delayFinished.await()
      onPlanDataChange(plansResponse)
    }
  }

  /**
   * On success, three planning counters go up, RideActivity opens with the response id and the
   * stored spec, and the progress is cleared. On failure, the progress is cleared and either the
   * no-network text or the error's message is shown. A null result does nothing.
   */
  private fun onPlanDataChange(result: ApiResult<WrappedPlans>?) {
    when (result) {
      is ApiSuccess -> {
        paywallPreferences.planningCount += 1
        featureDiscoveryRepository.preferences.run {
          preferences.edit().putInt("ROUTING_COUNT", preferences.getInt("ROUTING_COUNT", 0) + 1).apply()
        }
        userStatsPreferences.run {
          preferences.edit().putInt("planning_count", planningCount + 1).apply()
        }

        val response = result.data!!
        val activity = requireActivity()
        val planSpec = plannerViewModel.planSpec.value!!
        startActivity(
          Intent(activity, RideActivity::class.java).apply {
            putExtra("com.cyrolix.bikeapp.ui.ride.RideActivity.VIEW", 1)
            putExtra("com.cyrolix.bikeapp.ui.ride.RideActivity.RESPONSE_ID", response.responseId)
            putExtra("com.cyrolix.bikeapp.ui.ride.RideActivity.PLAN_SPEC", planSpec)
            putExtra("com.cyrolix.bikeapp.ui.ride.RideActivity.START_TRACKING", true)
          }
        )
        progressViewModel._dialogResource.value = null
      }
      is ApiFailure -> {
        progressViewModel._dialogResource.value = null
        if (result.errorCode == Resource.ErrorCode.NO_NETWORK) {
          ColoredSnackbar.make(requireView(), R.string.no_connection, Snackbar.LENGTH_LONG)
            .show()
        } else {
          Snackbar.make(
            requireView(),
            result.error?.message ?: getString(R.string.error_general),
            Snackbar.LENGTH_LONG
          )
            .show()
        }
      }
      else -> {}
    }
  }

  private fun setInProgress(@StringRes resId: Int) {
    progressViewModel._dialogResource.value = resId
  }

  /**
   * With no waypoints the fixed destination row is always hidden, and the swap button keeps its
   * space but is hidden in trip mode.
   */
  fun setNoWaypoints() {
    val allowFixedDestination = plannerViewModel.isRoute.value!!
    binding.run {
      ivAddWaypoint.setVisible()
      ivExchangeDestinations.isInvisible = !allowFixedDestination
      fixedDestination.setGone()
    }
  }

  /**
   * With one waypoint the fixed destination row is shown only in trip mode.
   */
  fun setOneWaypoint() {
    val allowFixedDestination = plannerViewModel.isRoute.value!!
    binding.run {
      ivAddWaypoint.setVisible()
      ivExchangeDestinations.isInvisible = !allowFixedDestination
      fixedDestination.isGone = allowFixedDestination
    }
  }

  /**
   * From several waypoints on, the swap button is shown in both modes.
   */
  fun setSeveralWaypoints() {
    val allowFixedDestination = plannerViewModel.isRoute.value!!
    binding.run {
      ivAddWaypoint.setVisible()
      ivExchangeDestinations.setVisible()
      fixedDestination.isGone = allowFixedDestination
    }
  }

  /**
   * At the maximum the add button is hidden but keeps its space, so the row's layout does not
   * shift.
   */
  fun setMaxWaypoints() {
    binding.run {
      ivAddWaypoint.setInvisible()
      ivExchangeDestinations.setVisible()
      fixedDestination.isGone = plannerViewModel.isRoute.value!!
    }
  }

  /**
   * Only checks the matching button; the button's checked listener drives the mode change.
   * skipStep also resets the origin to the user's location.
   */
  override fun switchTab(route: Boolean, skipStep: Boolean) {
    if (route) {
      binding.buttonRoute.isChecked = true
    } else {
      binding.buttonTrip.isChecked = true
    }
    if (skipStep) {
      plannerViewModel.setOriginLocation(TargetLocation.USER_LOCATION)
    }
  }

  fun showHint(@StringRes messageId: Int) {
    MaterialAlertDialogBuilder(requireContext())
      .setMessage(messageId)
      .show()
  }

  private fun initHelp() {
    binding.distanceLabel.setOnClickListener { showHint(R.string.planner_distance_info) }
    binding.poiSectionLabel.setOnClickListener { showHint(R.string.help_section_poi) }
    binding.toggleSectionLabel.setOnClickListener { showHint(R.string.profile_option_surface_additional_info) }
    binding.aboutPlannerLabel.setOnClickListener { showHint(R.string.plan_tune_summary) }
  }

  /**
   * Turns slider progress in km into metres, rounded down to 2 km steps below 20, 5 km steps below
   * 80 and 10 km steps above that. For example, 7 gives 6000, 47 gives 45000 and 123 gives 120000.
   */
  fun tickDistance(value: Int): Int =
    if (value < 20) value * 1000 / 2000 * 2000
    else if (value < 80) value * 1000 / 5000 * 5000
    else value * 1000 / 10_000 * 10_000

  private fun initDistanceSlider() {
    // Progress is in km, so the extra distance tops out at 150 km before snapping.
    binding.distanceSlider.max = 150

    binding.distanceSlider.setOnSeekBarChangeListener(
      object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
          seekBar: SeekBar?,
          progress: Int,
          fromUser: Boolean
        ) {
          binding.distanceValue.text = context?.getString(
            R.string.planner_distance_additional,
            distanceFormatter.distanceRounded(tickDistance(progress))
          )
          // Only changes made by the user are written back; changes from the observer below update
          // the label alone, which stops a write-observe loop.
          if (fromUser) plannerViewModel.setAdditionalDistance(tickDistance(progress))
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
      }
    )

    // Metres are turned back into km progress. Values come from tickDistance, so they round-trip:
    // 45000 gives 45, and 45 snaps back to 45000.
    plannerViewModel.additionDistance.observe(
      viewLifecycleOwner
    ) { dPlus ->
      dPlus?.let { binding.distanceSlider.progress = it / 1000 }
    }
  }

  fun checkAdvancedSettings() {
    plannerViewModel.refreshToggles()
  }

  /**
   * Runs the toggle's own action first, then refreshes the toggles so the view model reflects it.
   */
  private fun setupToggle(toggle: PlannerToggleView, onToggle: () -> Unit) {
    toggle.setOnClickListener {
      onToggle()
      checkAdvancedSettings()
    }
  }

  /**
   * When the remote default for the toggles differs from the last one stored (false if none was
   * stored), the new value is stored and the stairs, pavement and one-ways preferences are reset
   * to its opposite. With stored false and remote true, all three become false. The labels then
   * read "avoid" when the remote default is true and "allow" when it is false.
   */
  private fun initAdvancedSettings() {
    val togglesAllowedByDefault = RemoteConfigManager.getTogglesAllowedByDefault()
    plannerViewModel.togglesAllowedByDefault = togglesAllowedByDefault
    val togglesDefaultChanged = plannerViewModel.ridePreferences.preferences.getBoolean(
      "TOGGLES_ALLOWED_BY_DEFAULT_LAST_VALUE", false
    ) != togglesAllowedByDefault
    if (togglesDefaultChanged) {
      plannerViewModel.ridePreferences.preferences.edit()
        .putBoolean("TOGGLES_ALLOWED_BY_DEFAULT_LAST_VALUE", togglesAllowedByDefault)
        .apply()
      val value = !togglesAllowedByDefault
      plannerViewModel.ridePreferences.avoidStairs = value
      plannerViewModel.ridePreferences.avoidPavement = value
      plannerViewModel.ridePreferences.avoidOneWays = value
      plannerViewModel.refreshToggles()
    }

    // The three toggle views are cast from binding.plannerToggles fields under these names.
    val stairsToggle = binding.plannerToggles.spaceBnv as PlannerToggleView
    val pavementToggle = binding.plannerToggles.loading as PlannerToggleView
    val oneWaysToggle = binding.plannerToggles.list as PlannerToggleView
    stairsToggle.setText(
      getString(if (togglesAllowedByDefault) R.string.avoid_stairs else R.string.allow_stairs)
    )
    pavementToggle.setText(
      getString(if (togglesAllowedByDefault) R.string.avoid_pavement else R.string.allow_pavement)
    )
    oneWaysToggle.setText(
      getString(if (togglesAllowedByDefault) R.string.avoid_one_ways else R.string.allow_one_ways)
    )

    // The traffic, surface and climbs choices open their popups.
    (binding.plannerToggles.swipeLayout as View).setOnClickListener(PlannerFragmentOnClickListener(this, 0))
    (binding.plannerToggles.spaceSnackbar as View).setOnClickListener(PlannerFragmentLambda5(this, 0))
    (binding.plannerToggles.coordinator as View).setOnClickListener(ClimbsOrTripPickerClickListener(this, 0))
    // Each toggle is wrapped in ActionClickListener together with its view and the listener for
    // its own setting.
    stairsToggle.setOnClickListener(ActionClickListener(this, stairsToggle, AvoidStairsListener(this)))
    oneWaysToggle.setOnClickListener(ActionClickListener(this, oneWaysToggle, AvoidOneWaysListener(this)))
    pavementToggle.setOnClickListener(ActionClickListener(this, pavementToggle, AvoidPavementListener(this)))
    // Hidden in onViewCreated.
    val extraSafeToggle = binding.plannerToggles.fragmentProfileToolbar as PlannerToggleView
    extraSafeToggle.setOnClickListener(ActionClickListener(this, extraSafeToggle, AdvancedSettingsExtraSafeListener(this)))

    plannerViewModel.toggles.observe(viewLifecycleOwner, PlannerFragmentObserver(this, 1))

    plannerViewModel.vehicle.observe(viewLifecycleOwner) { vehicle ->
      binding.tvBikeType.text = vehicle?.toString()
    }
  }

  /**
   * Built when the fragment is constructed and added to the layout's tree observer in
   * onViewCreated.
   */
  val onScreenReadyListener: ViewTreeObserver.OnGlobalLayoutListener = PlannerGlobalLayoutListener(this)

  /**
   * The checks run in order: shared-bike mode needs at least one provider, the plan needs a
   * defined point or a desired length, and the plan must be in bounds. When every point is set,
   * the search starts at once. Otherwise the location settings are checked, then the permission is
   * requested and the user's location fills the empty points.
   */
  fun routeSearchOnClick() {
    val planSpec = plannerViewModel.planSpec.value!!
    // The mode is read from ridePreferences here, while startRouteSearch reads it through the
    // personalizer.
    if (ridePreferences.modeSelector == ModeSelector.SHARED_BIKE) {
      if (ridePreferences.getSelectedBikeSharingProvidersIds().isEmpty()) {
        ColoredSnackbar.make(
          binding.root,
          R.string.select_bike_sharing_provider_hint,
          Snackbar.LENGTH_LONG
        ).show()
        return
      }
    }
    // No defined point and no desired length: nothing to plan
    if ((planSpec.origin == null || planSpec.origin?.isDefined() == false) &&
      (planSpec.waypoints.isEmpty() || !planSpec.waypoints.any { it?.isDefined() == true }) &&
      (planSpec.destination == null || planSpec.destination?.isDefined() == false) &&
      (planSpec.desiredLengthMeters ?: 0) == 0
    ) {
      ColoredSnackbar
        .make(binding.root, R.string.plan_zero_length, Snackbar.LENGTH_LONG)
        .show()
      return
    }

    // An unknown bounds state counts as out of bounds.
    if (plannerViewModel.inBounds.value != true) {
      ColoredSnackbar
        .make(binding.root, R.string.plan_out_of_bounds, Snackbar.LENGTH_LONG)
        .show()
      return
    }

    // Check location settings
    if (
      planSpec.origin != null &&
      (planSpec.waypoints.isEmpty() || !planSpec.waypoints.any { it == null }) &&
      planSpec.destination != null
    ) {
      startRouteSearch()
    } else {
      val activity = activity ?: return
      val task =
        settingsClient.checkLocationSettings(GoogleServicesUtils.createGPSSettingsRequest())
      task.addOnSuccessListener(activity) {
        fillAndStartRouteSearchLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
      }
      // Only a resolvable settings failure opens the system dialog, and its answer comes back
      // under REQUEST_LOCATION_SETTINGS; any other failure ends here without a message.
      task.addOnFailureListener(activity) { e ->
        if (e is ResolvableApiException) {
          startIntentSenderForResult(e.resolution.intentSender, REQUEST_LOCATION_SETTINGS, null, 0, 0, 0, null)
        }
      }
    }
  }

  companion object {
    /**
     * Request codes matched in onActivityResult: one for the tap-target place pick, one for the
     * location-settings dialog.
     */
    private const val RESULT_SELECTED_PLACE = 889
    private const val REQUEST_LOCATION_SETTINGS = 743

    /**
     * Turns a place resource into the origin title. An error uses the fallback geocoding string of
     * its place's location, if there is one; loading shows the searching text. Otherwise placeType
     * -10 shows the your-location hint, and any other place shows its custom name when it is not
     * empty, else its first label. A null resource gives null.
     */
    fun translatePlace(place: Resource<Place>?, context: Context): String? =
      place?.let { current ->
        when (current) {
          is com.cyrolix.bikeapp.core.data.repository.common.Error<*> ->
            (current.data as? Place)?.location?.let { GeocodingUtils.fallbackString(it) }
          is Loading ->
            context.getString(R.string.searching_for_address)
          else ->
            current.data?.let { origin ->
              if (origin.placeType == -10)
                context.getString(R.string.origin_your_location_hint)
              else
                origin.customName.takeUnless { it.isNullOrEmpty() } ?: origin.firstLabel
            }
        }
      }
  }
}
