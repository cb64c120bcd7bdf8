/*
 * Shows a map whose camera centre is kept in place. The camera starts at the chooser's initial
 * place when there is one, and otherwise at the device location. Centering is a chain:
 * centerWithSettings checks location settings, asks for coarse location permission, then
 * centerCameraToLocation reads the last fix, and PlaceLocationSuccessListener calls moveCamera,
 * which defers to LatLngMapReadyCallback until the map is ready. The MapView lives in the binding,
 * which exists from onCreateView to onDestroyView, and every lifecycle event is forwarded to it.
 * onViewCreated gets dependencies and activity-scoped view models; when the style loads, route
 * layers are added before other places are observed.
 */
package com.cyrolix.bikeapp.ui.places

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.databinding.ItemWaypointBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.bikeapp.ui.map.feature.LayerOrderManager
import com.cyrolix.bikeapp.ui.map.feature.MarkerIcons
import com.cyrolix.bikeapp.ui.map.feature.RouteMapManager
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import com.cyrolix.bikeapp.views.ZoomControlsSquare
import com.cyrolix.ucdublin.R

class PlaceMapFragment : Fragment() {
    private var _binding: ItemWaypointBinding? = null
    /**
     * Throws if read before onCreateView sets _binding or after onDestroyView clears it; callbacks
     * that may run late check _binding instead.
     */
    val binding get() = _binding!!

    lateinit var placeChooserViewModel: PlaceChooserViewModel
    lateinit var resultViewModel: PlaceResultViewModel
    lateinit var factory: ViewModelFactory

    lateinit var uiPreferences: UiPreferences
    lateinit var routeMapManager: RouteMapManager
    lateinit var layerOrderManager: LayerOrderManager
    lateinit var locationPreferences: LocationPreferences
    lateinit var locationClient: FusedLocationProviderClient
    lateinit var settingsClient: SettingsClient

    /**
     * Seeded with the stored last location when there is no usable initial place, then replaced on
     * every camera move.
     */
    var place: Place? = null

    /**
     * Registered as a field initializer because AndroidX only allows result callers to be
     * registered before the fragment starts; a denied permission leaves the camera where it is.
     */
    val centerCameraToLocationLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                centerCameraToLocation()
            }
        }

    /**
     * Settings are checked before anything else, and the permission prompt appears only if they
     * satisfy the centering request; a grant then leads to centerCameraToLocation.
     */
    fun centerWithSettings() {
        // Does nothing while the fragment is detached, since both listeners below are bound to the
        // activity.
        val host = activity ?: return
        val task = settingsClient.checkLocationSettings(GoogleServicesUtils.createCenteringRequest())
        task.addOnSuccessListener(
            host,
            OnSuccessListener<LocationSettingsResponse?> { response: LocationSettingsResponse? ->
                centerCameraToLocationLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        )
        // Failures that are not ResolvableApiException are dropped, so centering silently stops.
        task.addOnFailureListener(
            host,
            OnFailureListener { exception: Exception ->
                if (exception is ResolvableApiException) {
                    try {
                        exception.startResolutionForResult(host, 0)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
        )
    }

    /**
     * Only reached from the permission launcher after a grant, hence the suppressed lint check; a
     * null last fix is handled by PlaceLocationSuccessListener falling back to the stored
     * location.
     */
    @SuppressLint("MissingPermission")
    fun centerCameraToLocation() {
        locationClient.lastLocation.addOnSuccessListener(
            requireActivity(),
            PlaceLocationSuccessListener(this)
        )
    }

    /**
     * Returns early when the view is gone, because the location task can complete after
     * onDestroyView; otherwise the move waits for the map through getMapAsync.
     */
    fun moveCamera(location: BaseLocation) {
        if (_binding == null) return

        (binding.tvTitle as MapView).getMapAsync(
            LatLngMapReadyCallback(LatLng(location.lat, location.lon))
        )
    }

    /**
     * Clients are made here so they exist before onViewCreated may call centerWithSettings; the
     * casts fail if the context is not an Activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        locationClient = LocationServices.getFusedLocationProviderClient(context as Activity)
        settingsClient = LocationServices.getSettingsClient(context as Activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_place_map, container, false)
        // missingId always holds the id being looked up, so the exception names the first absent
        // view; for example, if map_ok is missing the search stops with missingId set to
        // R.id.map_ok.
        var missingId = R.id.button_up
        val buttonUp = ViewBindings.findChildViewById<ImageButton>(view, R.id.button_up)
        if (buttonUp != null) {
            missingId = R.id.current_location_button
            val currentLocationButton =
                ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.current_location_button)
            if (currentLocationButton != null) {
                missingId = R.id.map_ok
                val mapOk = ViewBindings.findChildViewById<Button>(view, R.id.map_ok)
                if (mapOk != null) {
                    missingId = R.id.mapView
                    val mapView = ViewBindings.findChildViewById<MapView>(view, R.id.mapView)
                    if (mapView != null) {
                        missingId = R.id.marker_view
                        val markerView = ViewBindings.findChildViewById<ImageView>(view, R.id.marker_view)
                        if (markerView != null) {
                            missingId = R.id.zoom_controls
                            val zoomControls =
                                ViewBindings.findChildViewById<ZoomControlsSquare>(view, R.id.zoom_controls)
                            if (zoomControls != null) {
                                // Assumes the layout root is a RelativeLayout; any other root
                                // throws ClassCastException.
                                val layout = view as RelativeLayout
                                _binding = ItemWaypointBinding(
                                    layout, buttonUp, currentLocationButton, mapOk, mapView, markerView,
                                    zoomControls
                                )
                                return layout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    /**
     * Clearing _binding after destroying the map makes moveCamera and the camera move listener
     * skip work that arrives later.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.let { binding ->
            (binding.tvTitle as MapView).onDestroy()
        }
        _binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        _binding?.let { binding ->
            (binding.tvTitle as MapView).onLowMemory()
        }
    }

    /**
     * MapView needs each host lifecycle event forwarded; this and onResume, onStart and onStop
     * read binding directly, so they rely on the view existing.
     */
    override fun onPause() {
        super.onPause()
        (binding.tvTitle as MapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        (binding.tvTitle as MapView).onResume()

        // Logged on every resume, not once per creation.
        AnswersUtils.logScreenView(requireActivity(), "PlaceMap")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Guarded because state can be saved when no view exists.
        _binding?.let { binding ->
            (binding.tvTitle as MapView).onSaveInstanceState(outState)
        }
    }

    override fun onStart() {
        super.onStart()
        (binding.tvTitle as MapView).onStart()
    }

    override fun onStop() {
        super.onStop()
        (binding.tvTitle as MapView).onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The casts assume the application implements BikeAppComponentHost and holds a
        // DaggerBikeAppComponent; otherwise ClassCastException.
        val component =
            (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        locationPreferences = component.provideLocationPreferencesProvider.get()
        uiPreferences = component.provideUiPreferencesProvider.get()
        factory = component.viewModelFactory()

        // The activity as owner shares these view models with everything else scoped to that
        // activity.
        val provider = ViewModelProvider(requireActivity(), factory)
        placeChooserViewModel = provider.get(PlaceChooserViewModel::class.java)
        resultViewModel = provider.get(PlaceResultViewModel::class.java)

        binding.ivClose.setOnClickListener { activity?.finish() }
        // The place under the map centre answers the place chooser.
        binding.ivDrag.setOnClickListener(GamesFragmentExternalSyntheticLambda3(this))
        (binding.mainLayout as View).setOnClickListener { centerWithSettings() }

        // Set before the map callbacks and before setTtfMarker can run, since both read
        // routeMapManager.
        routeMapManager =
            RouteMapManager(requireActivity(), MapboxTheme.get(uiPreferences.themeId))

        // Takes its layer ids from routeMapManager, so it must follow it.
        layerOrderManager = LayerOrderManager(routeMapManager.getLayerIds())

        (binding.tvTitle as MapView).onCreate(savedInstanceState)
        (binding.tvTitle as MapView).getMapAsync { map: MapboxMap ->
            (binding.viewItem as ZoomControlsSquare).setOnZoomInClickListener {
                map.animateCamera(CameraUpdateFactory.zoomIn())
            }
            (binding.viewItem as ZoomControlsSquare).setOnZoomOutClickListener {
                map.animateCamera(CameraUpdateFactory.zoomOut())
            }

            val uri: String = getString(MapboxTheme.get(uiPreferences.themeId).style)
            // Other places are observed only after the style has loaded and route layers are
            // added, so no update arrives before those layers exist.
            map.setStyle(uri) { style ->
                routeMapManager.addToMap(style, layerOrderManager)
                placeChooserViewModel.otherPlaces.observe(viewLifecycleOwner, HomeFragmentObserver(this))
            }
        }

        // 1 selects the start pin, 2 the end pin, and any other value the dot.
        when (placeChooserViewModel.pinType) {
            1 -> (binding.ivPlaceIcon as ImageView).setImageBitmap(
                MarkerIcons.loadPin(requireContext(), R.drawable.pin_symbol_start)
            )
            2 -> (binding.ivPlaceIcon as ImageView).setImageBitmap(
                MarkerIcons.loadPin(requireContext(), R.drawable.pin_symbol_end)
            )
            else -> (binding.ivPlaceIcon as ImageView).setImageBitmap(
                MarkerIcons.loadPin(requireContext(), R.drawable.pin_symbol_dot)
            )
        }

        // Places of type -10 are not centred on; the last known location is used instead
        val initialPlace = placeChooserViewModel.initialPlace.value
        // A loading, failed or null initialPlace counts as no data and falls to the else branch.
        val initialData = if (initialPlace is Success) initialPlace.data else null
        if (initialData != null && initialData.placeType != -10) {
            val location = initialData.location
            moveCamera(location)
        } else {
            // place gets the stored location first, so it is set even when settings or permission
            // stop centering.
            place = Place(locationPreferences.lastLocation)
            centerWithSettings()
        }

        (binding.tvTitle as MapView).getMapAsync { map ->
            map.addOnCameraMoveListener(
                MapboxMap.OnCameraMoveListener {
                    val binding = _binding ?: return@OnCameraMoveListener
                    (binding.tvTitle as MapView).getMapAsync { map ->
                        val position = map.cameraPosition
                        val target = position.target
                        if (target != null) {
                            place = Place(SimpleLocation(target.latitude, target.longitude))
                        }
                    }
                }
            )
        }
    }

    /**
     * Draws the points of the plan being edited on the map.
     */
    fun setTtfMarker(map: MapboxMap, specification: PlanSpecification) =
        map.getStyle(PlanStyleLoadedListener(this, specification))

    companion object {
        const val EXTRA_RESULT_PLACE = "EXTRA_RESULT_PLACE"
    }
}
