/*
 * Shows the route planner's Mapbox map, lets a long press add an origin, destination or waypoint
 * to the shared PlannerViewModel, and redraws the plan on each emitted pair of plan spec and user
 * location. The view model is scoped to the activity, so other fragments of that activity see the
 * same plan state. Location follows a chain: onStart requests the fine-location permission, a
 * grant starts fused location updates that write the view model's user location, and the camera
 * moves to the freshest fix or to the stored last location. The current-location button first
 * checks device location settings and may open a resolution dialog, whose result comes back
 * through onActivityResult. Each fragment lifecycle callback forwards to the matching MapView
 * call, and location updates stop in onStop.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.maps.MapView
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.utils.livedata.PairLiveData
import com.cyrolix.bikeapp.databinding.Row1AvatarBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners.ActionSearchRouteListener
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragmentArgs
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerViewModel
import com.cyrolix.bikeapp.ui.map.feature.LayerOrderManager
import com.cyrolix.bikeapp.ui.map.feature.PlannerLayer
import com.cyrolix.bikeapp.ui.user.trips.ListSheetDialog
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import com.cyrolix.bikeapp.utils.toSimpleLocation
import com.cyrolix.ucdublin.R
import dev.chrisbanes.insetter.applyInsetter
import java.io.Serializable
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class PlannerMapFragment : Fragment(), ActionSearchRouteListener {

    /**
     * The clients and the callback are created in onAttach, so nothing may use them before the
     * fragment is attached.
     */
    private lateinit var locationClient: FusedLocationProviderClient
    private lateinit var settingsClient: SettingsClient
    private lateinit var locationCallback: LocationCallback
    /**
     * Public so PlannerMapReadyCallback can read the stored last location when a plan has no
     * places to frame.
     */
    lateinit var locationPreferences: LocationPreferences
    private lateinit var uiPreferences: UiPreferences
    private lateinit var factory: ViewModelFactory
    /**
     * Built by the Dagger factory taken in onAttach, so the view model must not be touched before
     * attachment.
     */
    val plannerViewModel by activityViewModels<PlannerViewModel> { factory }

    /**
     * Public and nullable so onSaveInstanceState can reach the map safely after the view is gone;
     * all other access goes through binding, which throws once this is null.
     */
    var _binding: Row1AvatarBinding? = null
    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Only read in centerCameraToLocation, where a null value skips the forced location update.
     */
    var locationComponent: LocationComponent? = null
    /**
     * Read by PlannerMapReadyCallback to draw the plan line; set to null in onDestroyView so later
     * map callbacks skip drawing.
     */
    var plannerLayer: PlannerLayer? = null
    lateinit var layerOrderManager: LayerOrderManager

    /**
     * Called by PlannerMapLongClickListener on a long press. It offers the point types in a
     * ListSheetDialog and writes the chosen one to the view model. Returning true tells the map
     * that the press was handled.
     */
    fun onMapClick(point: LatLng): Boolean {
        val pointTitle = getString(R.string.planner_add_point_dialog_title)
        // 1 = origin, 2 = destination, 11 = waypoint
        val points = listOfNotNull(
            1,
            if (plannerViewModel._planSpec.value.route) 2 else null,
            11
        )
        // The three lambdas map each type to an icon, a label and a click action; unknown types
        // fall back to an empty drawable and a null label.
        val binder = ListSheetDialog.HolderBinder(
            { type: Int ->
                when (type) {
                    1 -> R.drawable.start_point_32
                    2 -> R.drawable.end_point_32
                    11 -> R.drawable.way_point_32
                    else -> R.drawable.empty
                }
            },
            { type: Int ->
                when (type) {
                    1 -> getString(R.string.origin)
                    2 -> getString(R.string.destination)
                    11 -> getString(R.string.waypoint)
                    else -> null
                }
            },
            { dialog: ListSheetDialog<Int>, type: Int ->
                val loc = TargetLocation.wrapNoDb(SimpleLocation(point.latitude, point.longitude))
                // The tapped coordinates become a TargetLocation through wrapNoDb; a waypoint is
                // always appended after the existing ones.
                when (type) {
                    1 -> plannerViewModel.setOriginLocation(loc)
                    2 -> plannerViewModel.setDestinationLocation(loc)
                    11 -> plannerViewModel.addWaypointLocationAtEnd(loc)
                }
                dialog.dismiss()
            },
            points,
            pointTitle
        )
        val listSheetDialog = ListSheetDialog<Int>().also { it.binder = binder }
        listSheetDialog.show(parentFragmentManager, null)
        return true
    }


//region FRAGMENT
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The application must implement BikeAppComponentHost and expose a DaggerBikeAppComponent,
        // or these casts throw ClassCastException.
        val application = requireActivity().application

        val component = (application as BikeAppComponentHost).component as DaggerBikeAppComponent
        locationPreferences = component.provideLocationPreferencesProvider.get()
        uiPreferences = component.provideUiPreferencesProvider.get()
        factory = component.viewModelFactory()

        // Both clients are built from the attach context and live as long as the fragment, not its
        // view.
        settingsClient = LocationServices.getSettingsClient(context)
        locationClient = LocationServices.getFusedLocationProviderClient(context)

        // Each result overwrites the view model's user location. The callback is registered in
        // centerCameraToLocation, once the permission is granted on each start, and removed in
        // onStop.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // A result with no last location is ignored, so the view model keeps its previous
                // value.
                val location = locationResult.lastLocation?.toSimpleLocation() ?: return
                plannerViewModel._userLocation.value = location
            }
        }
    }

    /**
     * Binds views by hand. Each required child is looked up in turn, and missingId tracks the one
     * being tried, so the exception names the first absent view. For example, if map_view is
     * missing, the three earlier lookups pass and the message reports map_view's resource name.
     */
    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        val view = inflater.inflate(R.layout.fragment_planner_map, container, false)
        var missingId = R.id.back_to_list_button
        val backToListButton = ViewBindings.findChildViewById<ImageButton>(view, missingId)
        if (backToListButton != null) {
            missingId = R.id.button_search
            val buttonSearch = ViewBindings.findChildViewById<Button>(view, missingId)
            if (buttonSearch != null) {
                missingId = R.id.current_location_button
                val currentLocationButton = ViewBindings.findChildViewById<FloatingActionButton>(view, missingId)
                if (currentLocationButton != null) {
                    missingId = R.id.map_view
                    val mapView = ViewBindings.findChildViewById<MapView>(view, missingId)
                    if (mapView != null) {
                        missingId = R.id.search_fab_box
                        val searchFabBox = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
                        if (searchFabBox != null) {
                            // The root must be a ConstraintLayout, or this cast throws; the
                            // binding keeps the five children found above.
                            _binding = Row1AvatarBinding(
                                view as ConstraintLayout,
                                backToListButton,
                                buttonSearch,
                                currentLocationButton,
                                mapView,
                                searchFabBox
                            )
                            return view
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        plannerLayer = PlannerLayer(requireContext())
        // Built from the ids of the planner layer that was just created for this view.
        layerOrderManager = LayerOrderManager(*arrayOf(plannerLayer!!.layerIds))

        (binding.userLevel as MapView).onCreate(savedInstanceState)
        (binding.userLevel as MapView).getMapAsync { map ->
            map.addOnMapLongClickListener(PlannerMapLongClickListener(this))
        }
        (binding.heroRibbon as Button).apply {
            // Hidden when the view is created; a click opens the planner with the current spec.
            isVisible = false
            setOnClickListener {
                onSearchRouteClick()
            }
        }
        // Each non-null user location is saved, so the camera fallback in centerCameraToLocation
        // and the empty-plan framing in PlannerMapReadyCallback use the latest known position.
        plannerViewModel.userLocation.observe(viewLifecycleOwner) { userLocation ->
            if (userLocation != null) {
                locationPreferences.lastLocation = userLocation
            }
        }
        // Each emitted pair of plan spec and user location queues a new PlannerMapReadyCallback,
        // which redraws the plan line and eases the camera. A null spec skips the update.
        PairLiveData(plannerViewModel._planSpec, plannerViewModel.userLocation).observe(viewLifecycleOwner) { pair ->
            val spec = pair.first ?: return@observe
            (binding.userLevel as MapView).getMapAsync(PlannerMapReadyCallback(
                fragment = this,
                planSpec = spec,
                extras = pair
            ))
        }
        (binding.text as FloatingActionButton).setOnClickListener {
            // Checks device location settings before centering, unlike the onStart path, which
            // goes straight to the permission request.
            centerWithSettings()
        }
        (binding.avatar as ImageButton).setOnClickListener {
            findNavController().popBackStack()
        }

        (binding.avatar as ImageButton).applyInsetter {
            // Adds a top margin equal to the status bar inset.
            type(statusBars = true) {
                margin(top = true)
            }
        }
        (binding.avatarButton as FrameLayout).applyInsetter {
            // Adds a bottom margin equal to the navigation bar inset.
            type(navigationBars = true) {
                margin(bottom = true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (binding.userLevel as MapView).onStart()
        // The permission is requested on every start. Its result is ignored, and a second request
        // follows whose grant starts location updates and centering.
        displayLocationLauncher.launch(ACCESS_FINE_LOCATION)
    }

    override fun onResume() {
        super.onResume()
        (binding.userLevel as MapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        (binding.userLevel as MapView).onPause()
    }

    override fun onStop() {
        super.onStop()
        (binding.userLevel as MapView).onStop()
        // Stops the updates started in centerCameraToLocation, so no location callbacks arrive
        // while the fragment is stopped.
        locationClient.removeLocationUpdates(locationCallback)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        (binding.userLevel as MapView).onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared before the map is destroyed, so map callbacks still pending skip drawing. The
        // binding is cleared last because the MapView is still reached through it.
        plannerLayer = null
        (binding.userLevel as MapView).onDestroy()
        _binding = null
    }

    /**
     * Opens the planner screen with the current plan and startPlan set. The arguments are copied
     * by hand into a Bundle under planSpec, sourceScreen, startPlan and isTab; sourceScreen and
     * isTab keep their argument defaults.
     */
    override fun onSearchRouteClick(): Boolean {
        val args = PlannerFragmentArgs(
            planSpec = plannerViewModel._planSpec.value,
            startPlan = true
        )
        val bundle = Bundle()
        // Picks putParcelable or putSerializable from PlanSpecification's type at run time; if it
        // is neither, no planSpec entry is written.
        if (Parcelable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
            bundle.putParcelable("planSpec", args.planSpec as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
            bundle.putSerializable("planSpec", args.planSpec as Serializable?)
        }
        bundle.putString("sourceScreen", args.sourceScreen)
        bundle.putBoolean("startPlan", args.startPlan)
        bundle.putBoolean("isTab", args.isTab)
        findNavController().navigate(R.id.action_planner, bundle)
        return true
    }

    /**
     * Reaches the map through _binding because this can run after onDestroyView has cleared the
     * binding; in that case no map state is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (_binding?.userLevel as MapView?)?.onSaveInstanceState(outState)
    }

    /**
     * Both launchers are property initializers, so they are registered before the fragment is
     * created, as the Activity Result API requires. This first one ignores its result and chains
     * to the second, which centers only when the permission is granted.
     */
    @SuppressLint("MissingPermission")
    @Suppress("UNUSED_PARAMETER")
    private val displayLocationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result ->
        centerCameraToLocationLaucher.launch(ACCESS_FINE_LOCATION)
    }

    /**
     * The shared entry to centering, used by the onStart chain, by the settings check and by the
     * settings resolution result.
     */
    private val centerCameraToLocationLaucher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) centerCameraToLocation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Receives the outcome of the settings resolution started in centerWithSettings; only an
        // accepted resolution retries centering, and a refusal does nothing.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == RESULT_OK) {
                centerCameraToLocationLaucher.launch(ACCESS_FINE_LOCATION)
            }
        }
    }
//endregion

    @SuppressLint("MissingPermission")
    private fun centerCameraToLocation() {
        lifecycleScope.launch {
            try {
                // Starts continuous coarse updates on the main looper before reading the last fix;
                // because the same callback is reused, a repeat call replaces the earlier request,
                // and onStop removes it.
                locationClient.requestLocationUpdates(
                    GoogleServicesUtils.createContinuousCoarseRequest(),
                    locationCallback, Looper.getMainLooper()
                )
                val location = locationClient.lastLocation.await()
                if (location != null) {
                    // If we got a location, we continue
                    val simpleLocation = location.toSimpleLocation()
                    // Saved first so later fallbacks use this fix; the location component, when
                    // one is set, receives it through forceLocationUpdate.
                    locationPreferences.lastLocation = simpleLocation
                    locationComponent?.forceLocationUpdate(location)
                    moveCamera(simpleLocation)
                } else {
                    // We don't have a location, center on last known location
                    moveCamera(locationPreferences.lastLocation)
                }
            } catch (e: SecurityException) {
                // A missing location permission surfaces as a SecurityException, which is only
                // logged, so the camera stays where it is.
                Timber.d(e)
            }
        }
    }

    private fun moveCamera(location: BaseLocation) {
        // Returns when the fragment has no view. launchWhenStarted waits until the view lifecycle
        // is at least STARTED, so a fix that arrives while the fragment is stopped moves the
        // camera on the next start.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        owner.lifecycleScope.launchWhenStarted {
            val latLng = LatLng(location.lat, location.lon)
            (binding.userLevel as MapView).getMapAsync {
                it.animateCamera(
                    CameraUpdateFactory.newLatLng(latLng),
                    null
                )
            }
        }
    }

    /**
     * Called by the current-location button. It verifies location settings, then goes through the
     * permission launcher to reach centering.
     */
    fun centerWithSettings() {
        lifecycleScope.launch {
            try {
                // First check if all the settings are ok to get the location
                settingsClient.checkLocationSettings(GoogleServicesUtils.createCenteringRequest()).await()
                // No exception thrown -> the user has the right settings -> we continue
                centerCameraToLocationLaucher.launch(ACCESS_FINE_LOCATION)
            } catch (exception: Exception) {
                // Settings not satisfied: let the user resolve it when the status allows
                if (exception is ApiException) {
                    // Only RESOLUTION_REQUIRED leads to a dialog; other statuses and non-API
                    // exceptions end without any action.
                    if (exception.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            // resolve the error by opening a popup
                            val rae = exception as ResolvableApiException
                            // Shows the system resolution dialog; its outcome returns through
                            // onActivityResult with REQUEST_CHECK_SETTINGS.
                            GoogleServicesUtils.resolveInFragment(this@PlannerMapFragment, rae, REQUEST_CHECK_SETTINGS)
                        } catch (sendEx: IntentSender.SendIntentException) {
                            Timber.w(sendEx)
                        } catch (e: ClassCastException) {
                            // Logged when the exception cannot be cast to ResolvableApiException
                            // despite its status.
                            Timber.w(e)
                        }

                    }
                }
            }
        }
    }

    companion object {
        /**
         * Request code that links the settings resolution in centerWithSettings to
         * onActivityResult.
         */
        private const val REQUEST_CHECK_SETTINGS = 981
    }
}
