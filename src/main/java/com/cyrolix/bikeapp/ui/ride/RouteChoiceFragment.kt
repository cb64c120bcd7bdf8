/*
 * Shows the computed route plans as cards over a Mapbox map, and lets the rider recolour the route
 * line, open a plan's details, export it or start navigation. onAttach pulls dependencies from the
 * app's Dagger component. onCreate seeds the activity-scoped PlanViewModel from the navigation
 * arguments. onCreateView then wires the views and the observers, whose plan updates drive the
 * cards, the map and the style buttons. Tapping the start button asks for the location permission,
 * and onNavigationRequest then hands the plan's metadata to RideActivity and navigates away. The
 * MapView's lifecycle is forwarded by hand from each fragment callback, and every view access goes
 * through _binding, which exists only between onCreateView and onDestroyView.
 */
package com.cyrolix.bikeapp.ui.ride

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.material.snackbar.Snackbar
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationUpdate
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.livedata.observeOnce
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository
import com.cyrolix.bikeapp.databinding.FragmentRouteChoiceBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.NavigationMetadata
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.ui.intro.IntroFragmentExternalSyntheticLambda1
import com.cyrolix.bikeapp.ui.main.MapLayerViewModel
import com.cyrolix.bikeapp.ui.map.MapLayerData
import com.cyrolix.bikeapp.ui.map.MapViewLifecycleOwner
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.bikeapp.ui.map.feature.IconRepository
import com.cyrolix.bikeapp.ui.map.feature.LayerOrderManager
import com.cyrolix.bikeapp.ui.map.feature.LineColoring
import com.cyrolix.bikeapp.ui.map.feature.MapDataLayer
import com.cyrolix.bikeapp.ui.map.feature.RouteMapManager
import com.cyrolix.bikeapp.ui.map.feature.TtfFinderExternalSyntheticLambda0
import com.cyrolix.bikeapp.ui.ride.choice.PlanGamePointsViewModel
import com.cyrolix.bikeapp.ui.ride.choice.RouteChoiceAdapter
import com.cyrolix.bikeapp.ui.ride.choice.RouteDetailsViewModel
import com.cyrolix.bikeapp.ui.ride.choice.gpx.GpxDownloadFragment
import com.cyrolix.bikeapp.ui.ride.coloring.ColoringLegendAdapter
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.DurationFormatter
import com.cyrolix.bikeapp.views.CheckableButtonGroup
import com.cyrolix.bikeapp.views.CheckableImageButton
import com.cyrolix.ucdublin.R
import dagger.internal.DoubleCheck
import java.io.Serializable
import okhttp3.OkHttpClient
import timber.log.Timber
import com.mapbox.mapboxsdk.maps.MapView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.ui.ride.choice.PreviewRecyclerView

/**
 * Implements AnalyticsScreen so that onResume can log this screen under screenId on every resume.
 */
class RouteChoiceFragment() : Fragment(), AnalyticsScreen {

    /**
     * Set in onCreateView and cleared at the end of onDestroyView; callbacks that may run outside
     * that window read this nullable field instead of binding.
     */
    var _binding: FragmentRouteChoiceBinding? = null
    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView, so only
     * code tied to the view's lifetime may use it.
     */
    val binding: FragmentRouteChoiceBinding
        get() = _binding!!
    /**
     * Dagger lazy handle: the client is built on the first get() and the same instance is returned
     * afterwards.
     */
    lateinit var client: dagger.Lazy<OkHttpClient>
    lateinit var distanceFormatter: DistanceFormatter
    lateinit var durationFormatter: DurationFormatter
    lateinit var factory: ViewModelFactory
    lateinit var featureDiscoveryRepository: FeatureDiscoveryRepository
    lateinit var iconRepository: IconRepository
    /**
     * Built in onAttach. Location updates are requested through it after a settings resolution
     * succeeds, and removed again in onStop.
     */
    lateinit var locationCallback: LocationCallback
    lateinit var locationClient: FusedLocationProviderClient
    lateinit var locationPreferences: LocationPreferences
    lateinit var persistentFeaturesRepository: PersistentFeaturesRepository
    lateinit var settingsClient: SettingsClient
    lateinit var uiPreferences: UiPreferences
    private val argsLazy: NavArgsLazy<RouteChoiceFragmentArgs> = navArgs()
    /**
     * These three view models are scoped to the activity, so other screens of the same activity
     * share them; their factory is only assigned in onAttach, so they must not be read earlier.
     */
    private val planViewModelDelegate: Lazy<PlanViewModel> = activityViewModels { factory }
    private val gamePointsViewModelDelegate: Lazy<PlanGamePointsViewModel> = activityViewModels { factory }
    private val mapLayerViewModelDelegate: Lazy<MapLayerViewModel> = activityViewModels { factory }
    /**
     * Scoped to this fragment and built by the default factory rather than the injected one.
     */
    private val routeChoiceViewModelDelegate: Lazy<RouteChoiceViewModel> = viewModels()
    override val screenId: String = "RouteChoice"
    /**
     * Registered on the view lifecycle and as a map-ready callback in onCreateView; it is also the
     * lifecycle owner under which map layer updates are observed.
     */
    val mapViewLifecycleOwner: MapViewLifecycleOwner = MapViewLifecycleOwner()
    /**
     * Despite its name, this listener is attached to the start-navigation button and begins the
     * permission request in onNavigationClick.
     */
    val cancelListener: View.OnClickListener =
            View.OnClickListener { onNavigationClick() }
    lateinit var planViewToggles: CheckableButtonGroup
    lateinit var routeChoiceAdapter: RouteChoiceAdapter
    val coloringLegendAdapter: ColoringLegendAdapter = ColoringLegendAdapter()
    /**
     * Adds each emitted layer to mapDataLayer, which is lateinit, so it must only fire after
     * onCreateView has created that layer.
     */
    val showMapLayerObserver: Observer<MapLayerData> =
            Observer { mapDataLayer.add(it) }
    lateinit var mapDataLayer: MapDataLayer
    /**
     * Starts true and mirrors whether the style switcher panel is shown; toggleSwitchVisibility
     * flips it when the selected-style icon is tapped.
     */
    var stylePanelExposed: Boolean = true
    /**
     * Restored from the saved state in onCreate and written back in onSaveInstanceState; it
     * defaults to false.
     */
    var expanded: Boolean = false
    /**
     * Captured from the map in onStart once the map is ready; it stays null until then, and the
     * location callback drops any fixes that arrive earlier.
     */
    var locationComponent: LocationComponent? = null
    lateinit var routeMapManager: RouteMapManager
    lateinit var layerOrderManager: LayerOrderManager
    var tapTargetView: TapTargetView? = null

    /**
     * Both launchers are registered as field initialisers, so they exist before the fragment is
     * created, as the Activity Result API requires. This one starts location updates on the main
     * looper only when the settings resolution returns RESULT_OK.
     */
    @SuppressLint("MissingPermission")
    val settingsResolveLauncher: ActivityResultLauncher<IntentSenderRequest> =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    locationClient.requestLocationUpdates(LocationRequest.create(), locationCallback, Looper.getMainLooper())
                }
            }
    /**
     * A denied permission does nothing here; the start button, disabled in onNavigationClick, is
     * only enabled again by onResume.
     */
    private val startNavLauncher: ActivityResultLauncher<String> =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
                if (result) {
                    onNavigationRequest()
                }
            }
    val planViewModel: PlanViewModel
        get() = planViewModelDelegate.value
    val routeChoiceViewModel: RouteChoiceViewModel
        get() = routeChoiceViewModelDelegate.value
    val mapLayerViewModel: MapLayerViewModel
        get() = mapLayerViewModelDelegate.value
    val gamePointsViewModel: PlanGamePointsViewModel
        get() = gamePointsViewModelDelegate.value

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application must implement BikeAppComponentHost and expose a DaggerBikeAppComponent,
        // otherwise these casts throw. Everything the fields and view models need is resolved
        // here, before onCreate runs.
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        this.uiPreferences = component.provideUiPreferencesProvider.get()
        component.provideUserPreferencesProvider.get()
        this.locationPreferences = component.provideLocationPreferencesProvider.get()
        this.factory = component.viewModelFactory()
        this.distanceFormatter = component.distanceFormatterProvider.get()
        this.durationFormatter = component.durationFormatter()
        // Wraps the provider so the OkHttp client is not built until first used.
        this.client = DoubleCheck.lazy(component.provideOkHttpClientProvider)
        this.featureDiscoveryRepository = component.featureDiscoveryRepository()
        this.iconRepository = component.iconRepository()
        component.recordRepositoryProvider.get()
        this.persistentFeaturesRepository = component.persistentFeaturesRepositoryProvider.get()
        this.locationClient = LocationServices.getFusedLocationProviderClient(context)
        this.settingsClient = LocationServices.getSettingsClient(context)
        // Passes each location fix straight to the map's location component, so the rider's puck
        // moves with these updates rather than with the component's own engine.
        this.locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val location = locationResult.lastLocation
                val tempLocationComponent = locationComponent
                if (tempLocationComponent != null) {
                    // the builder rejects a missing location
                    val locationUpdate = LocationUpdate.Builder().location(location).build()
                    tempLocationComponent.forceLocationUpdate(locationUpdate)
                }
            }
        }
    }

    /**
     * Arguments are read only on creation, so a recreated fragment pushes the same plan spec and
     * selection into the shared PlanViewModel again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = args
        val headerIdToReplay = args.headerIdToReplay
        val responseId = args.responseId
        val selectedPlanId = args.selectedPlanId
        // Replay case, for example headerIdToReplay 12 with a response id: the spec is cleared,
        // the existing response is reused and nothing is saved. If either condition fails, the
        // spec from the arguments is used instead.
        if (headerIdToReplay > 0 && responseId != null) {
            planViewModel._planSpec.value = null
            planViewModel._responseId.value = responseId
            planViewModel.selectPlan(selectedPlanId)
        } else {
            val planSpec = args.planSpec
            val selectedPlanId2 = args.selectedPlanId
            planViewModel._planSpec.value = planSpec
            // With no response id, the string "-1" is stored, so the view model never holds null
            // in this branch. The plan is then saved with false, observed once.
            planViewModel._responseId.value = responseId ?: "-1"
            planViewModel.selectPlan(selectedPlanId2)
            planViewModel.savePlan(false).observeOnce(Observer<Any?> { })
        }
        // A first start has no saved state and gets false.
        expanded = if (savedInstanceState != null) savedInstanceState.getBoolean(EXPANDED, false) else false
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val activity: Activity? = activity
        if (activity != null) {
            // Requests a fixed orientation for the host activity whenever this view is created;
            // the lint suppression above covers that call.
            activity.setRequestedOrientation(1)
        }
        // Until the first getMapAsync callback fires, a progress wheel is shown and the map is
        // invisible. That callback checks _binding again because the view may have been destroyed
        // before the map became ready.
        _binding = FragmentRouteChoiceBinding.inflate(inflater, container, false)
        val sPeek: CheckableImageButton = (binding.ivSwitchPeek as CheckableImageButton)
        val toggle: CheckableImageButton = (binding.ivSwitchDefault as CheckableImageButton)
        val tSafetyView: CheckableImageButton = (binding.ivSwitchTraffic as CheckableImageButton)
        val safetyView: CheckableImageButton = (binding.ivSwitchSurface as CheckableImageButton)
        val hillView: CheckableImageButton = (binding.ivSwitchSteepness as CheckableImageButton)
        val planViewButtons = arrayOf<CheckableImageButton>(
            toggle, sPeek, tSafetyView, safetyView, hillView)
        // All five style buttons start disabled, with the default one checked; they are enabled
        // only when a plan order arrives, so no colouring runs without route data.
        CheckableButtonGroup(planViewButtons).also {
                for (view in it.members) {
                    view.setEnabled(false)
                }
                planViewToggles = it
                planViewToggles.check((binding.ivSwitchDefault as CheckableImageButton))
            }
        (binding.mapView as MapView).onCreate(savedInstanceState)
        val context = requireContext()
        val themeId = uiPreferences.themeId
        // The map manager is themed from the stored theme id, and its layer ids seed the order
        // manager in the same order they are returned.
        routeMapManager = RouteMapManager(context, MapboxTheme.Companion.get(themeId))
        val layerIds = routeMapManager.getLayerIds()
        this.layerOrderManager = LayerOrderManager(*layerIds)
        val planDetailListener = RouteChoiceAdapter.OnPlanDetailsClickListener(::tryOpenDetails)
        val rideSignListener = { _: Any? -> }
        // The plan limit is read once when the view is built, so a change in the repository
        // reaches the cards only when the view is recreated.
        val plansLimit: Int = persistentFeaturesRepository.plansLimit
        routeChoiceAdapter = RouteChoiceAdapter(
            distanceFormatter, 
            durationFormatter, 
            planDetailListener, 
            rideSignListener,
            plansLimit
        )
        // A card's navigate button starts the navigation of this screen.
        routeChoiceAdapter.navigateClickListener = RouteChoiceFragmentLambda22(this)
        (binding.routeChoiceRecycler as PreviewRecyclerView).adapter = routeChoiceAdapter
        // The card at the snapped position selects its plan.
        (binding.routeChoiceRecycler as PreviewRecyclerView).listeners.add(RouteCardSnapListener(this))
        routeChoiceAdapter.detailButtonView.observe(viewLifecycleOwner, RouteDetailDiscoveryOrGamePointsObserver(this, 0))
        (binding.fabStartNav as FloatingActionButton).setOnClickListener(cancelListener)
        (binding.buttonUp as ImageView).setOnClickListener(View.OnClickListener {
            // Up behaves exactly like the system Back button.
            requireActivity().onBackPressed()
        })
        (binding.buttonLegacyPeek as CheckableImageButton).apply {
            // The legacy peek button stays disabled, and onPlansError disables it again; its click
            // is still routed to onPeekClick.
            setEnabled(false)
            setChecked(false)
        }
        (binding.mapProgressWheel as ProgressBar).setVisibility(View.VISIBLE)
        (binding.mapView as MapView).setVisibility(View.INVISIBLE)
        (binding.mapView as MapView).getMapAsync { _ ->
            _binding?.let {
                (it.mapProgressWheel as ProgressBar).visibility = View.GONE
                (it.mapView as MapView).visibility = View.VISIBLE
            }
        }
        (binding.buttonLegacyPeek as CheckableImageButton).setOnClickListener(View.OnClickListener {
            onPeekClick()
        })
        (binding.ivSwitchDefault as CheckableImageButton).setOnClickListener(View.OnClickListener {
            onDefaultClick()
        })
        (binding.ivSwitchPeek as CheckableImageButton).setOnClickListener(View.OnClickListener {
            onPeekClick()
        })
        (binding.ivSwitchTraffic as CheckableImageButton).setOnClickListener(CloseOrTrafficColoringClickListener(this, 1))
        (binding.ivSwitchSurface as CheckableImageButton).setOnClickListener(View.OnClickListener {
            // The map is recoloured only when a plan order exists, but the button state, icon and
            // surface legend change either way.
            planViewModel._planOrder.value?.let { order ->
                (binding.mapView as MapView).getMapAsync(TtfFinderExternalSyntheticLambda0(this, order))
            }
            planViewToggles.check((binding.ivSwitchSurface as CheckableImageButton))
            (binding.ivSelectedStyle as ImageView).setImageResource(R.drawable.plan_surface)
            coloringLegendAdapter.submitData(LineColoring.getSurfaceLegend(requireContext()))
            (binding.recyclerLegend as RecyclerView).setVisible()
        })
        (binding.ivSwitchSteepness as CheckableImageButton).setOnClickListener(View.OnClickListener {
            // Same pattern as the surface button, with the slope legend; these two handlers are
            // the only ones here that show the legend on click.
            planViewModel._planOrder.value?.let { (binding.mapView as MapView).getMapAsync(SteepnessTapOrFitBoundsMapCallback(this, it)) }
            planViewToggles.check((binding.ivSwitchSteepness as CheckableImageButton))
            (binding.ivSelectedStyle as ImageView).setImageResource(R.drawable.plan_elevation)
            coloringLegendAdapter.submitData(LineColoring.getSlopeLegend(requireContext()))
            (binding.recyclerLegend as RecyclerView).setVisible()
        })
        (binding.ivSelectedStyle as ImageView).setOnClickListener(View.OnClickListener {
            // Tapping the selected-style icon opens or closes the switcher panel by inverting its
            // current state.
            toggleSwitchVisibility(!stylePanelExposed)
        })
        (binding.buttonMore as ImageView).setOnClickListener(LockedPlanAdOrRouteMenuClickListener(this, 1))
        // Centres the legend chips, which wrap across lines; the legend stays hidden until a style
        // with a legend is chosen.
        val flexboxLayoutManager = FlexboxLayoutManager(requireContext()).also {
                it.setJustifyContent(JustifyContent.CENTER)
            }
        (binding.recyclerLegend as RecyclerView).layoutManager = flexboxLayoutManager
        (binding.recyclerLegend as RecyclerView).adapter = coloringLegendAdapter
        (binding.recyclerLegend as RecyclerView).visibility = View.GONE
        (binding.ibMaximizableMode as AppCompatImageButton).setOnClickListener(View.OnClickListener {
            // The button's selected state follows the view model's flag, not the click, so the
            // observer below is what updates it; a null value shows it as not selected.
            routeChoiceViewModel.toggleMaximizationMode()
        })
        routeChoiceViewModel.isMaximizedMode.observe(viewLifecycleOwner, Observer<Boolean?> { maximized ->
            (binding.ibMaximizableMode as AppCompatImageButton).isSelected = maximized == true
        })
        // The plans fill the cards, the map source and camera, and the game points; an error or no
        // result shows its message.
        planViewModel.planLiveData.observe(viewLifecycleOwner, IntroFragmentExternalSyntheticLambda1(this))
        planViewModel.planOrder.observe(viewLifecycleOwner, PlanOrderOrSaveResultObserver(this, 0))
        // Each new plan order enables all style buttons and resets the map to the default
        // colouring, even if another style was chosen before.
        planViewModel._planOrder.observe(viewLifecycleOwner, Observer {
            for (button in planViewToggles.members) {
                button.setEnabled(true)
            }
            onDefaultClick()
        })
        // Any change to the locked plans rebinds every card, so each card can redraw its locked
        // state.
        planViewModel._lockedPlans.observe(viewLifecycleOwner, Observer<Any?> {
            routeChoiceAdapter.notifyDataSetChanged()
        })
        planViewModel.lockedPlans.observe(viewLifecycleOwner, RideObserver(this))
        planViewModel._planSpec.observe(viewLifecycleOwner, Observer<Any?> { })
        // The map owner follows the view lifecycle and also receives the ready map; onDestroyView
        // removes it again.
        viewLifecycleOwner.lifecycle.addObserver(mapViewLifecycleOwner)
        (binding.mapView as MapView).getMapAsync(mapViewLifecycleOwner)
        (binding.mapView as MapView).getMapAsync(InitialMapSetupCallback(this))
        // The layer is created only after the observers above are registered, but before the
        // mapLayers observer below, which adds to it.
        val dataLayer = MapDataLayer(
            requireContext(), 
            iconRepository, 
            mapViewLifecycleOwner
        )
        mapDataLayer = dataLayer
        // Observed under mapViewLifecycleOwner rather than the view lifecycle, so layer updates
        // follow that owner's state.
        mapLayerViewModel.mapLayers.observe(mapViewLifecycleOwner, ScreenStateObserver(this))
        return binding.root
    }

    /**
     * Recolours the map only when a plan order exists, but always checks the default button,
     * restores the layers icon and hides the legend.
     */
    fun onDefaultClick() {
        planViewModel._planOrder.value.let { planOrder ->
            if (planOrder != null) {
                (binding.mapView as MapView).getMapAsync(DefaultColoringMapCallback(this, planOrder))
            }
        }
        planViewToggles.check((binding.ivSwitchDefault as CheckableImageButton))
        (binding.ivSelectedStyle as ImageView).setImageResource(R.drawable.layers_24)
        (binding.recyclerLegend as RecyclerView).setGone()
    }

    /**
     * Waits for the map's style as well as the map before applying the outline colouring, then
     * checks the peek button and hides the legend.
     */
    fun onPeekClick() {
        planViewModel._planOrder.value.let { planOrder ->
            if (planOrder != null) {
                (binding.mapView as MapView).getMapAsync { it.getStyle(PeekColoringOrMarkerIconsStyleCallback(this, planOrder)) }
            }
        }
        planViewToggles.check((binding.ivSwitchPeek as CheckableImageButton))
        (binding.ivSelectedStyle as ImageView).setImageResource(R.drawable.plan_outlines)
        (binding.recyclerLegend as RecyclerView).setGone()
    }

    /**
     * Showing the panel brings the legend back only if surface, steepness or traffic is checked,
     * since default and peek have no legend; hiding the panel always hides the legend.
     */
    fun toggleSwitchVisibility(visible: Boolean) {
        if (visible) {
            stylePanelExposed = true
            binding.planViewSwitcher.setVisible()
            if ((binding.ivSwitchSteepness as CheckableImageButton).isChecked() ||
                (binding.ivSwitchSurface as CheckableImageButton).isChecked() ||
                (binding.ivSwitchTraffic as CheckableImageButton).isChecked()) {
                (binding.recyclerLegend as RecyclerView).setVisible()
            }
        } else {
            stylePanelExposed = false
            binding.planViewSwitcher.setGone()
            (binding.recyclerLegend as RecyclerView).setGone()
        }
    }

    /**
     * Does nothing unless the host is RideActivity and the view model yields navigation metadata;
     * in that case the start button stays disabled until the next onResume.
     */
    fun onNavigationRequest() {
        val context: Context? = getContext()
        if (context is RideActivity) {
            val ctx = context
            val metadata = planViewModel.getNavigationMetadata()
            if (metadata != null) {
                val headerIdToReplay = args.headerIdToReplay
                // A positive headerIdToReplay, for example 12, takes the replay path: the replay
                // service launcher is used and the id travels in the bundle. Otherwise the id is
                // sent as -1.
                if (headerIdToReplay > 0) {
                    val activity = ctx
                    val ridePreferences = activity.ridePreferences
                    ridePreferences.setTrackingRunning(true)
                    activity.recordReplayHeaderId = headerIdToReplay
                    activity.startNavigationServiceData = metadata
                    // Sets tracking, the replay id and the service data on the activity before its
                    // launcher runs, so the service start can read them.
                    activity.recordReplayServiceLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
                    activity.navigationViewModel.isPreRideReminderToShow = true
                    activity.navigationViewModel.isNavigating = true
                    val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
                    val bundle = Bundle()
                    bundle.putBoolean("navigationRunning", true)
                    bundle.putLong("headerIdToReplay", headerIdToReplay)
                    // The metadata is stored as Parcelable when its class implements that
                    // interface, otherwise as Serializable; if it implements neither, the key is
                    // left out.
                    if (Parcelable::class.java.isAssignableFrom(NavigationMetadata::class.java)) {
                        bundle.putParcelable("navigationMetadata", metadata as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(NavigationMetadata::class.java)) {
                        bundle.putSerializable("navigationMetadata", metadata as Serializable)
                    }
                    navController.navigate(R.id.action_start_navigation_replay, bundle, null)
                } else {
                    val activity = ctx
                    val ridePreferences = activity.ridePreferences
                    ridePreferences.setTrackingRunning(true)
                    activity.startNavigationServiceData = metadata
                    activity.navigationServiceLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
                    activity.navigationViewModel.isPreRideReminderToShow = true
                    activity.navigationViewModel.isNavigating = true
                    val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
                    val bundle = Bundle()
                    bundle.putBoolean("navigationRunning", true)
                    if (Parcelable::class.java.isAssignableFrom(NavigationMetadata::class.java)) {
                        bundle.putParcelable("navigationMetadata", metadata as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(NavigationMetadata::class.java)) {
                        bundle.putSerializable("navigationMetadata", metadata as Serializable)
                    }
                    // -1 marks a normal navigation to the destination, which reads the same key in
                    // both cases.
                    bundle.putLong("headerIdToReplay", -1L)
                    navController.navigate(R.id.action_start_navigation, bundle, null)
                    // Only normal navigation logs the start events; the replay path logs none.
                    AnswersUtils.logEvent(AnalyticsEvents.NavigationStart)
                    AnswersUtils.logEvent(AnalyticsEvents.TrackingStart)
                }
            }
        }
    }

    /**
     * The button is disabled before the permission prompt so that repeated taps cannot start
     * navigation twice.
     */
    fun onNavigationClick() {
        (binding.fabStartNav as FloatingActionButton).setEnabled(false)
        // When permission is granted, the launcher result calls onNavigationRequest.
        startNavLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
    }

    /**
     * Used as the cards' details listener; the tapped view is not read. It logs the detail screen
     * and events, then opens the details over the whole activity.
     */
    fun tryOpenDetails(view: View) {
        planViewModel.persistentFeaturesRepository.plansLimit
        val fragActivity = requireActivity()
        AnswersUtils.logScreenView(fragActivity, "RouteDetail")
        AnswersUtils.logEvent(AnalyticsEvents.RouteDetailShow)
        AnswersUtils.logEvent(AnswersType.BUSINESS, "RouteChoice", "OpenRouteDetails")
        val activity = getActivity()
        if (activity != null) {
            // The details view model comes from the activity's store, so it shares state with the
            // RouteDetailsFragment opened below.
            val details = ViewModelProvider(activity).get(RouteDetailsViewModel::class.java)
            details.savedSignal.observe(viewLifecycleOwner, Observer<Any?> { })
            val fragment = RouteDetailsFragment()
            // The details fragment is added on top of android.R.id.content instead of replacing
            // this screen, and the back stack entry lets Back remove it.
            activity.getSupportFragmentManager().beginTransaction().setTransition(4097).add(android.R.id.content, fragment).addToBackStack(null).commit()
        }
    }

    override fun onResume() {
        // Resumes the map and enables the start button again, which onNavigationClick had
        // disabled.
        super.onResume()
        (binding.mapView as MapView).onResume()
        (binding.fabStartNav as FloatingActionButton).setEnabled(true)
        val fragActivity = requireActivity()
        AnswersUtils.logScreenView(fragActivity, this.screenId)
    }

    /**
     * The map is paused before the fragment so it stops while its host is still valid; onStop uses
     * the same order.
     */
    override fun onPause() {
        (binding.mapView as MapView).onPause()
        super.onPause()
    }

    override fun onStart() {
        // The location component is captured again each time the fragment starts, once the map is
        // ready.
        super.onStart()
        (binding.mapView as MapView).onStart()
        (binding.mapView as MapView).getMapAsync { mapboxMap -> locationComponent = mapboxMap.locationComponent }
    }

    override fun onStop() {
        (binding.mapView as MapView).onStop()
        super.onStop()
        // Location updates are removed on every stop, so updates started after a settings
        // resolution do not run while the fragment is stopped.
        this.locationClient.removeLocationUpdates(this.locationCallback)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // May run after the view is gone, so it reads the nullable binding and skips the map when
        // there is none.
        val tempMapView = (_binding?.mapView as MapView?)
        if (tempMapView != null) {
            tempMapView.onSaveInstanceState(outState)
        }
        // Stores the flag that onCreate restores.
        outState.putBoolean(EXPANDED, expanded)
        super.onSaveInstanceState(outState)
    }

    /**
     * Forwards the low-memory signal to the map only while a view exists.
     */
    override fun onLowMemory() {
        val tempMapView = (_binding?.mapView as MapView?)
        if (tempMapView != null) {
            tempMapView.onLowMemory()
        }
        super.onLowMemory()
    }

    override fun onDestroyView() {
        Timber.v("onDestroyView")
        viewLifecycleOwner.lifecycle.removeObserver(mapViewLifecycleOwner)
        // Errors from destroying the map are only logged, so the rest of the teardown below still
        // runs.
        try {
            val tempMap = (_binding?.mapView as MapView?)
            if (tempMap != null) {
                tempMap.onDestroy()
            }
        } catch (ise: IllegalStateException) {
            Timber.w(ise)
        } catch (npe: NullPointerException) {
            Timber.w(npe)
        }
        // Any showing feature-discovery overlay is dismissed and dropped along with the view.
        this.tapTargetView?.dismiss(false)
        this.tapTargetView = null
        super.onDestroyView()
        // Cleared after super so the view lifecycle has ended first; from here on, binding throws
        // and only _binding may be read.
        _binding = null
    }

    /**
     * Logged each time a view is created, including after returning from the back stack.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnswersUtils.logEvent(AnalyticsEvents.RouteSearchFinish)
    }

    /**
     * Hides the start button and disables the legacy peek button, then shows a long snackbar. A
     * null text falls back to the general error string.
     */
    fun onPlansError(text: String?) {
        (binding.buttonLegacyPeek as CheckableImageButton).setEnabled(false)
        (binding.fabStartNav as FloatingActionButton).hide()
        val coordinatorLayout = binding.coordinatorLayout
        val displayText = text ?: this.getString(R.string.error_general)
        Snackbar.make(coordinatorLayout, displayText, Snackbar.LENGTH_LONG).show()
    }

    /**
     * oneClick reaches the download dialog as its openIntent argument; the dialog is shown through
     * the parent fragment manager, without a tag.
     */
    fun onGpxExport(oneClick: Boolean) {
        persistentFeaturesRepository.hasPlanExportFeature()
        val frag = GpxDownloadFragment()
        frag.setArguments(Bundle().apply { putBoolean("openIntent", oneClick) })
        frag.show(getParentFragmentManager(), null)
    }

    /**
     * Navigation arguments are parsed on first access, and the same value is returned afterwards.
     */
    val args: RouteChoiceFragmentArgs
        get() = argsLazy.value

    companion object {

        /**
         * Fully qualified so the key cannot clash with other entries in the saved-state bundle.
         */
        private const val EXPANDED: String =
                "com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment.EXPANDED"
    }
}
