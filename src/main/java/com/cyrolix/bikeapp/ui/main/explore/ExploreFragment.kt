/*
 * Runs the main map screen. onAttach takes its preferences, repositories and location clients from
 * the application's component. onCreate gets the shared view models and either restores the
 * selected place and panel state or reads the launch arguments. onViewCreated binds the layout,
 * creates the map view and connects the map layers, observers and buttons. Each lifecycle callback
 * forwards to the Mapbox map view by hand, and the two location callbacks feed fixes into the
 * location component, the isochrone center and the camera.
 */
package com.cyrolix.bikeapp.ui.main.explore

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest

import coil.Coil
import com.cyrolix.bikeapp.ui.EventListenerFactoryLambda
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.material.snackbar.Snackbar
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.api.ApiPoints
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.core.utils.ViewUtils
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.cyclenow.ReportRepository
import com.cyrolix.bikeapp.cyclenow.profile.UploadUserLocationWorker
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.data.model.MapObject
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository
import com.cyrolix.bikeapp.databinding.FragmentExploreBinding
import com.cyrolix.bikeapp.dbtasks.GeoJsonRepository
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.dao.PlaceDao
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.preferences.LoginReminderPreferences
import com.cyrolix.bikeapp.preferences.PaywallPreferences
import com.cyrolix.bikeapp.preferences.SharedPreferenceLiveData
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.routing.ZonesChecker
import com.cyrolix.bikeapp.ui.chart.MapPositionTask
import com.cyrolix.bikeapp.ui.games.OldGamesFragment.PlannerClickListener
import com.cyrolix.bikeapp.ui.games.challenges.ChallengesViewModel
import com.cyrolix.bikeapp.ui.intro.IntroFragmentExternalSyntheticLambda1
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.main.MapLayerViewModel
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda0`
import com.cyrolix.bikeapp.ui.map.LayerDataSource
import com.cyrolix.bikeapp.ui.map.LayerDataSourceLambda0
import com.cyrolix.bikeapp.ui.map.MapLayerData
import com.cyrolix.bikeapp.ui.map.MapViewLifecycleOwner
import com.cyrolix.bikeapp.ui.map.feature.BikeSharingLayer
import com.cyrolix.bikeapp.ui.map.feature.IconRepository
import com.cyrolix.bikeapp.ui.map.feature.IsochroneLayer
import com.cyrolix.bikeapp.ui.map.feature.LayerOrderManager
import com.cyrolix.bikeapp.ui.map.feature.MapDataLayer
import com.cyrolix.bikeapp.ui.map.feature.SavedPlacesLayer
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialogArgs
import com.cyrolix.bikeapp.ui.places.OnStartMapReadyCallback
import com.cyrolix.bikeapp.ui.places.PlaceChooserActivity
import com.cyrolix.bikeapp.ui.places.SelectedPlaceViewModel
import com.cyrolix.bikeapp.ui.ride.MergedScreenObserver
import com.cyrolix.bikeapp.ui.ride.MergedScreenCallbacks
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import com.cyrolix.bikeapp.ui.ride.ScreenStateObserver
import com.cyrolix.bikeapp.ui.ride.InitialMapSetupCallback
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragmentLambda22
import com.cyrolix.bikeapp.ui.user.InsetsListener
import com.cyrolix.bikeapp.ui.user.LoginFlowCallback
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda11
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda10
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.trips.PlaceSelectedCallback
import com.cyrolix.bikeapp.utils.FeatureDiscoveryUtils
import com.cyrolix.bikeapp.utils.TapTargetListener
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.Side

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

import splitties.init.appCtx
import splitties.resources.styledDimen

import timber.log.Timber

/**
 * Acts as the search action of the nested tabs by opening the place chooser, and reports itself to
 * analytics under screenId.
 */
class ExploreFragment : Fragment(R.layout.fragment_explore), AnalyticsScreen,
  NestedTabsListeners.ActionSearchListener {

  /**
   * This fixed coordinate is the camera target until a real location is known. The initial
   * position pairs it with DEFAULT_ZOOM, which is 14.0.
   */
  val cameraFallbackTarget = LatLng(3.0, 3.0)
  var position =
    CameraPosition.Builder().target(cameraFallbackTarget).zoom(DEFAULT_ZOOM).build()
  /**
   * Posted on saveMapPositionHandler. onDestroyView removes any pending post and then runs this
   * task once directly, while binding is still set.
   */
  val mapPositionHandler: Runnable = MapPositionTask(this)
  lateinit var onBackPressedCallback: OnBackPressedCallback

  /**
   * Observes the view lifecycle from onViewCreated until onDestroyView and is also given to
   * getMapAsync. The map layer LiveData observers use it as their owner, so they follow it rather
   * than the view lifecycle.
   */
  val mapViewLifecycleOwner = MapViewLifecycleOwner()
  val saveMapPositionHandler = Handler(Looper.getMainLooper())
  /**
   * Holds the delayed report and query runnables posted from onCreate. onDestroyView clears every
   * callback and message on it, so neither runs after the view is gone.
   */
  val openLinkHandler = Handler(Looper.getMainLooper())
  /**
   * Set only in onCreate, when the arguments carry a reportId. It is observed either in
   * onViewCreated or by openReport, and its observers are removed in onStop.
   */
  var reportCenterData: LiveData<Resource<MapObject>>? = null
  val networkStateReceiver = NetworkStateReceiver()
  /**
   * The one symbol for the selected place. It is deleted through symbolManager when the marker is
   * hidden and in onDestroyView, and is null when no marker is shown.
   */
  var selectedMarker: Symbol? = null
  var symbolManager: SymbolManager? = null
  /**
   * Typed as an observer of MapLayerData through a cast of the shared screen observer.
   */
  val showMapLayerObserver: Observer<MapLayerData> = MergedScreenObserver(this) as Observer<MapLayerData>

  lateinit var isochroneLayer: IsochroneLayer
  lateinit var savedPlacesLayer: SavedPlacesLayer
  lateinit var bikeSharingLayer: BikeSharingLayer
  lateinit var mapDataLayer: MapDataLayer

  /**
   * Built in onViewCreated from the layer ids of the isochrone, saved places and bike sharing
   * layers, in that order, so those three layers must exist first.
   */
  lateinit var layerOrderManager: LayerOrderManager

  lateinit var userPreferences: UserPreferences

  lateinit var uiPreferences: UiPreferences
  lateinit var locationPreferences: LocationPreferences
  lateinit var paywallPreferences: PaywallPreferences
  lateinit var authProvider: AuthProvider
  lateinit var loginReminderPreferences : LoginReminderPreferences
  lateinit var factory: ViewModelFactory
  lateinit var selectedPlaceViewModel: SelectedPlaceViewModel
  lateinit var challengesViewModel: ChallengesViewModel
  lateinit var placeDao: PlaceDao
  lateinit var zonesChecker: ZonesChecker
  lateinit var cycleNowWork: CycleNowWork
  lateinit var persistentFeaturesRepository: PersistentFeaturesRepository

  lateinit var featureDiscoveryRepository: FeatureDiscoveryRepository

  lateinit var reportRepository: ReportRepository

  lateinit var iconRepository: IconRepository

  lateinit var geoJsonRepository: GeoJsonRepository

  lateinit var mapLayerViewModel: MapLayerViewModel

  /**
   * Non-null only between onViewCreated and onDestroyView. Every method that dereferences it with
   * !! must run inside that window.
   */
  var binding: FragmentExploreBinding? = null
  /**
   * Location updates are forwarded only while this is set; while it is null they are skipped.
   */
  var locationComponent: LocationComponent? = null
  lateinit var locationClient: FusedLocationProviderClient
  lateinit var settingsClient: SettingsClient
  /**
   * Both location callbacks are created in onAttach and unregistered from locationClient in
   * onStop.
   */
  lateinit var locationCallback: LocationCallback
  lateinit var centeringCallback: LocationCallback
  /**
   * Every launcher is registered while the fragment is being constructed, because the Activity
   * Result API requires registration before the fragment is created. This one is used by
   * onSearchClick and OpenQueryRunnable.
   */
  val placeSelectLauncher = registerForActivityResult(
    StartActivityForResult(),
    PlaceSelectedCallback(this)
  )

  val centerCameraToLocationLauncher = registerForActivityResult(
    RequestPermission(),
    MergedScreenCallbacks(this) as ActivityResultCallback<Boolean>
  )
  val locationSettingLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
    StartIntentSenderForResult(),
    EventListenerFactoryLambda(this) as ActivityResultCallback<ActivityResult>
  )
  /**
   * Launched from onStart to request the fine location permission.
   */
  val displayLocationLauncher = registerForActivityResult(
    RequestPermission(),
    RouteChoiceFragmentLambda22(this) as ActivityResultCallback<Boolean>
  )

  val centerToUserLocationLauncher = registerForActivityResult(
    RequestPermission(),
    LoginFlowCallback(this) as ActivityResultCallback<Boolean>
  )


  /**
   * Runs the saved-place GeoJSON query that onViewCreated sets up.
   */
  lateinit var executorService: ExecutorService

  /**
   * Set while the map click hint is on screen. It is cleared by a touch on the hint or in
   * onDestroyView.
   */
  var tapTargetView: TapTargetView? = null

  /**
   * Also passed as an argument of the planner action in openMapLayerObject.
   */
  override val screenId: String = "MainMap"

  /**
   * Places the attribution and the logo below the top system inset. Both get top = toPx(4) +
   * insets.top. Attribution gets left = toPx(8), and the logo gets toPx(24) + toPx(8). For
   * example, if toPx doubles its argument and insets.top is 60, top is 68, attribution left is 16
   * and logo left is 64.
   */
  fun applyMapInset(context: Context, mapboxMap: MapboxMap, insets: Insets) {
    val margin = ViewUtils.toPx(context, 8)
    resources.getDimensionPixelSize(R.dimen.explore_banner_height)
    userPreferences.getHeroFunctionsLevel()
    val top = ViewUtils.toPx(context, 4) + insets.top
    mapboxMap.uiSettings.setAttributionMargins(margin, top, 0, 0)
    mapboxMap.uiSettings.setLogoMargins(ViewUtils.toPx(context, 24) + margin, top, 0, 0)
  }

  /**
   * The manager that holds this fragment's parent, not this fragment's own parentFragmentManager.
   * Reading it without a parent fragment throws IllegalStateException.
   */
  val bottomSheetFragmentManager: FragmentManager
    get() {
      val parent = parentFragment
        ?: throw IllegalStateException("ExploreFragment not attached to parent fragment")
      return parent.parentFragmentManager
    }

  /**
   * Requires a bound view.
   */
  fun hideBottomViews() {
    binding!!.searchFab.visibility = View.GONE
    binding!!.logos.visibility = View.GONE
  }

  /**
   * Dependencies are read here because onCreate already needs factory and reportRepository. The
   * application must implement BikeAppComponentHost, or the cast throws.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    val activity = context as Activity
    val bikeAppComponent = (activity.application as BikeAppComponentHost).component

    bikeAppComponent.also { component ->
      locationPreferences = component.getLocationPreferences()
      uiPreferences = component.getUiPreferences()
      userPreferences = component.getUserPreferences()
      executorService = component.getExecutorService()
      zonesChecker = component.getZonesChecker()
      reportRepository = component.getReportRepository()
      factory = component.viewModelFactory()
        geoJsonRepository = component.getGeoJsonRepository()
         placeDao = component.getAppDatabase().placeDao()
         cycleNowWork = component.cycleNowWork()
        authProvider = component.authProvider
         paywallPreferences = component.getPaywallPreferences()
                 loginReminderPreferences = component.getLoginReminderPreferences()
        featureDiscoveryRepository = component.featureDiscoveryRepository()
        iconRepository = component.iconRepository()
        persistentFeaturesRepository = component.getPersistentFeaturesRepository()
    }
    locationClient = LocationServices.getFusedLocationProviderClient(activity)
    settingsClient = LocationServices.getSettingsClient(activity)
    // Sends each fix to the location component and makes it the isochrone center, so the
    // isochrones follow the user.
    locationCallback = object : LocationCallback() {
      override fun onLocationResult(result: LocationResult) {
        val location = result.lastLocation
        locationComponent?.forceLocationUpdate(location)
        mapLayerViewModel.isochroneCenter.value =
            SimpleLocation(location!!.latitude, location.longitude)
      }
    }
    // Centers the camera and stores the fix first, then hands the same result to locationCallback
    // so the component and isochrone center update too.
    centeringCallback = object : LocationCallback() {
      override fun onLocationResult(result: LocationResult) {
        val location = result.lastLocation
        onCenterCameraLocation(location)
        locationCallback.onLocationResult(result)
      }
    }
    // Created disabled, so back is not intercepted until something enables it. While enabled, back
    // moves the panel state up instead of leaving the screen.
    onBackPressedCallback = object : OnBackPressedCallback(false) {
      override fun handleOnBackPressed() {
        selectedPlaceViewModel.moveStateUp()
      }
    }
  }

  /**
   * A null place or displayed = false removes any current symbol and forgets it. Otherwise placing
   * the marker waits for the map through a ready callback that receives the place and the animate
   * flag, and nothing happens if no view is bound.
   */
  fun displayMarker(marker: Place?, displayed: Boolean, animate: Boolean) {
    if (!displayed || marker == null) {
      if (symbolManager != null && selectedMarker != null) {
        symbolManager!!.delete(selectedMarker!!)
      }
      selectedMarker = null
    } else {
      binding?.mapView?.getMapAsync(ExploreFragmentPlaceMarkerCallback(this, marker, animate))
    }
  }

  /**
   * A null location is ignored. Otherwise it is stored as the last known location before the
   * camera is moved and the location component updated.
   */
  fun onCenterCameraLocation(location: Location?) {
    location ?: return
    locationPreferences.lastLocation = SimpleLocation(location.latitude, location.longitude)
    binding?.mapView?.getMapAsync(CenterCameraMapReadyCallback(location))
    locationComponent?.forceLocationUpdate(location)
  }

  /**
   * The location settings allow centering on the user: the fine location permission is asked next.
   */
  fun onLocationSettingsSuccess() = ExploreFragmentSuccessListener(this, 0).onSuccess(null)

  /**
   * The settings miss what centering needs: a resolvable failure asks the user to change them.
   */
  fun onLocationSettingsFailure(e: Exception) {
    if (e is ResolvableApiException) {
      locationSettingLauncher.launch(IntentSenderRequest.Builder(e.resolution).build())
    } else {
      Timber.w(e)
    }
  }

  /**
   * Jumps the camera to the location without animation, and only when the current target differs
   * from it.
   */
  private class CenterCameraMapReadyCallback(
    val location: Location
  ) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
      val latLng = LatLng(location.latitude, location.longitude)
      if (map.cameraPosition.target != latLng) {
        val cameraUpdate =
          CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder().target(latLng).build()
          )
        map.moveCamera(cameraUpdate)
      }
    }
  }

  /**
   * The selected-place and map-layer view models are scoped to the activity, so other screens
   * share them. The challenges view model is scoped to this fragment. A restored bundle brings
   * back the place and the panel state, with 0 when the state is missing.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Timber.v("onCreate %d", hashCode())
    selectedPlaceViewModel =
        ViewModelProvider(requireActivity(), factory).get(SelectedPlaceViewModel::class.java)
    mapLayerViewModel = ViewModelProvider(requireActivity(), factory).get(MapLayerViewModel::class.java)
    challengesViewModel = ViewModelProvider(this, factory).get(ChallengesViewModel::class.java)
    if (savedInstanceState != null) {
      selectedPlaceViewModel.setSelectedPlace(
          savedInstanceState.getParcelable<TargetLocation>(PLACE)
      )
      selectedPlaceViewModel.setSelectedState(
          savedInstanceState.getInt(PANEL_STATE, 0)
      )
    }

    // Arguments are read only on a fresh creation, so a restored fragment does not reopen a report
    // or query. The report waits 2000 ms and the query 300 ms before acting.
    arguments?.takeIf { savedInstanceState == null }?.let { bundle ->
      val args = ExploreFragmentArgs.fromBundle(bundle)
      val reportId = args.reportId
      val query = args.query
      if (reportId != null) {
        reportCenterData = reportRepository.getMapObject(reportId)
        openLinkHandler.postDelayed(OpenReportRunnable(this, reportId), 2000)
      }

      if (query != null) {
        openLinkHandler.postDelayed(OpenQueryRunnable(this, query), 300)
      }
    }
  }

  /**
   * Keeps a reference to the fragment until it runs or until onDestroyView removes it from
   * openLinkHandler.
   */
  private class OpenReportRunnable(
    val fragment: ExploreFragment,
    val id: String
  ) : Runnable {
    override fun run() {
      fragment.openReport(id)
    }
  }

  /**
   * Does nothing if the report data already has an observer, such as the one onViewCreated adds,
   * so the report is not handled twice. The observer is tied to the view lifecycle.
   */
  private fun openReport(id: String) {
    if (reportCenterData?.hasObservers() == true) return
    reportCenterData?.observe(viewLifecycleOwner, ScreenStateObserver(this))
  }


  /**
   * Opens the place chooser with its map hidden and the query from the arguments filled in. The
   * result comes back through placeSelectLauncher.
   */
  private class OpenQueryRunnable(
    val fragment: ExploreFragment,
    val query: String
  ) : Runnable {
    override fun run() {
      fragment.placeSelectLauncher.launch(
        Intent(fragment.requireContext(), PlaceChooserActivity::class.java)
          .putExtra("com.cyrolix.bikeapp.ui.places.PlaceChooserActivity.HIDE_MAP", true)
          .putExtra("com.cyrolix.bikeapp.ui.places.PlaceChooserActivity.QUERY", query)
      )
    }
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  /**
   * The marker is deleted and the symbol manager destroyed before the map view itself. Exceptions
   * from destroying the map view are only logged. The pending position task is cancelled and run
   * once immediately. Link runnables are dropped before the binding is cleared.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    viewLifecycleOwner.lifecycle.removeObserver(mapViewLifecycleOwner)
    if (symbolManager != null) {
      if (selectedMarker != null) {
        symbolManager!!.delete(selectedMarker!!)
      }
      symbolManager!!.onDestroy()
    }
    try {
      binding!!.mapView.onDestroy()
    } catch (iae: IllegalStateException) {
      Timber.w(iae)
    } catch (npe: NullPointerException) {
      Timber.w(npe)
    }

    saveMapPositionHandler.removeCallbacks(mapPositionHandler)
    openLinkHandler.removeCallbacksAndMessages(null)
    mapPositionHandler.run()

    binding = null
    if (tapTargetView != null) {
      // Dismissed without animation because the view is going away.
      tapTargetView!!.dismiss(false)
      tapTargetView = null
    }
  }

  override fun onLowMemory() {
    super.onLowMemory()
    binding?.mapView?.onLowMemory()
  }

  /**
   * Each map view lifecycle call mirrors the fragment's own callback.
   */
  override fun onPause() {
    super.onPause()
    binding!!.mapView.onPause()
  }

  /**
   * MAP_RECREATE_PENDING is a one-shot flag. It is read and cleared before the activity is
   * recreated, so recreation cannot repeat on the next resume.
   */
  override fun onResume() {
    super.onResume()
    binding!!.mapView.onResume()
    AnswersUtils.logScreenView(requireActivity(), "TabMap")
    val discoveryPreferences = featureDiscoveryRepository.preferences.preferences
    val recreatePending = discoveryPreferences.getBoolean("MAP_RECREATE_PENDING", false)
    discoveryPreferences.edit().putBoolean("MAP_RECREATE_PENDING", false).apply()
    if (recreatePending) {
      requireActivity().recreate()
    }
    val avatar = binding!!.ivAvatar

    val uid = authProvider.uid

    // A signed-in user's avatar URL is the avatar base URL followed by the uid and ".jpg". The
    // same rounded placeholder is used while loading and on error. Without a uid, the placeholder
    // is shown directly.
    if(uid != null) {
      val url = "${ApiPoints.AVATARS_BASE_URL}${uid}.jpg"

      val imageLoader = Coil.imageLoader(avatar.context)
      val requestFallback = ImageRequest.Builder(avatar.context)
        .data(url)
        .target(avatar)
        .placeholder(R.drawable.face_placeholder_rounded)
        .error(R.drawable.face_placeholder_rounded)
        .transformations(RoundedCornersTransformation(avatar.context.styledDimen(R.attr.rounding_medium)))
        .build()
      imageLoader.enqueue(requestFallback)
    } else {

      avatar.setImageResource(R.drawable.face_placeholder_rounded)
    }
  }

  /**
   * The map view saves its state first. View model state is written only once the view model
   * exists, and panelState must hold a value by then, because it is read with !!.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    binding?.mapView?.onSaveInstanceState(outState)
    if (this::selectedPlaceViewModel.isInitialized) {
      outState.putParcelable(PLACE, selectedPlaceViewModel.getSelectedInput())
      outState.putInt(PANEL_STATE, selectedPlaceViewModel.panelState.value!!)
    }
    super.onSaveInstanceState(outState)
  }

  /**
   * Returning true marks the search action as handled.
   */
  override fun onSearchClick(): Boolean {
    placeSelectLauncher.launch(
      Intent(requireContext(), PlaceChooserActivity::class.java)
        .putExtra("com.cyrolix.bikeapp.ui.places.PlaceChooserActivity.HIDE_MAP", true)
    )
    return true
  }

  /**
   * The network receiver registered here is unregistered in onStop. If the permission was never
   * rejected (timestamp 0) or was rejected more than a day ago, the permission is requested again.
   * Otherwise the map ready callback runs instead. For example, a rejection 23 hours ago takes the
   * else branch.
   */
  override fun onStart() {
    super.onStart()
    binding!!.mapView.onStart()
    activity?.registerReceiver(networkStateReceiver, NetworkStateReceiver.INTENT_FILTER)
    val now = System.currentTimeMillis()
    val lastRejected = locationPreferences.preferences.getLong(
      "com.cyrolix.bikeapp.preferences.LocationPreferences.LOCATION_PERMISSION_REJECTED_TIMESTAMP",
      0L
    )
    if (now - lastRejected > DateUtils.DAY_IN_MILLIS) {
      displayLocationLauncher.launch(ACCESS_FINE_LOCATION)
      val lastAppearCall = locationPreferences.preferences.getLong(
        "com.cyrolix.bikeapp.preferences.LocationPreferences.LAST_APPEAR_CALL",
        0L
      )
      // Whole minutes are counted by integer division, so 19 min 59 s gives 19 and fails the test
      // of 20 or more.
      val minutesElapsed =
        (System.currentTimeMillis() - lastAppearCall) / TimeUnit.MINUTES.toMillis(1) >= 20
      val locationChanged = locationPreferences.preferences.getBoolean(
        "com.cyrolix.bikeapp.preferences.LocationPreferences.LAST_LOCATION_CHANGED",
        true
      )
      // The upload runs only when at least 20 minutes have passed and the location-changed flag is
      // set. The flag defaults to true, so the first start qualifies.
      val shouldRun = minutesElapsed && locationChanged
      if (shouldRun) {
        val request = OneTimeWorkRequest.Builder(UploadUserLocationWorker::class.java)
          .setConstraints(cycleNowWork.requireConnected)
          .build()
        // REPLACE cancels any pending upload with the same unique name and queues this request in
        // its place. The request waits for a network connection.
        cycleNowWork.workManager.enqueueUniqueWork(
          "upload-user-location-worker",
          ExistingWorkPolicy.REPLACE,
          request
        )
        cycleNowWork.workManager.getWorkInfoByIdLiveData(request.id)
        // The call time is recorded and the changed flag cleared, so the next start within 20
        // minutes, or without a location change, skips the upload.
        locationPreferences.preferences.edit()
          .putLong(
            "com.cyrolix.bikeapp.preferences.LocationPreferences.LAST_APPEAR_CALL",
            System.currentTimeMillis()
          )
          .apply()
        locationPreferences.preferences.edit()
          .putBoolean(
            "com.cyrolix.bikeapp.preferences.LocationPreferences.LAST_LOCATION_CHANGED",
            false
          )
          .apply()
      }
    } else {
      binding!!.mapView.getMapAsync(OnStartMapReadyCallback(this))
    }
  }

  /**
   * Both location callbacks are removed so that no updates arrive while the fragment is stopped.
   * The receiver and report observers are released to pair with onStart and onViewCreated.
   */
  override fun onStop() {
    super.onStop()
    binding!!.mapView.onStop()
    val client = locationClient
    val callback = locationCallback
    if (client != null && callback != null) {
      client.removeLocationUpdates(callback)
    }
    val updates = centeringCallback
    if (client != null && updates != null) {
      client.removeLocationUpdates(updates)
    }
    activity?.unregisterReceiver(networkStateReceiver)
    reportCenterData?.removeObservers(viewLifecycleOwner)
    networkStateReceiver.clearListeners()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    Timber.v("onViewCreated %d", hashCode())
    binding = FragmentExploreBinding.bind(view)
    val boundBinding = binding ?: return
    val activity: Activity = requireActivity()
    secondaryFabsVisible()
    boundBinding.buttonPlanner.visibility = View.GONE
    boundBinding.buttonPlanner.setOnClickListener(PlannerClickListener(this))


    activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.primaryDark)
      // The map view must receive onCreate before any getMapAsync call and before the layers that
      // depend on it.
      boundBinding.mapView.onCreate(savedInstanceState)
      savedPlacesLayer = SavedPlacesLayer(activity)
     isochroneLayer = IsochroneLayer(requireContext(), mapViewLifecycleOwner)
    bikeSharingLayer = BikeSharingLayer(iconRepository, mapViewLifecycleOwner)
      // Uses the ids of the three layers created just above, so they must be built first.
      layerOrderManager = LayerOrderManager(
      isochroneLayer!!.layerIds, savedPlacesLayer!!.layerIds, bikeSharingLayer!!.layerIds
    )
      // From here the map lifecycle owner follows the view lifecycle and is notified when the map
      // is ready.
      viewLifecycleOwner.lifecycle.addObserver(mapViewLifecycleOwner)
      boundBinding.mapView.getMapAsync(mapViewLifecycleOwner)

      boundBinding.progressOverlay.visibility = View.VISIBLE
      boundBinding.layerButton.setOnClickListener(ProfileActivityLambda10(this))

      boundBinding.ivAvatar.visibility = View.VISIBLE
      boundBinding.ivAvatar.setOnClickListener(AvatarClickListener)

    selectedPlaceViewModel.selectedPlace.observe(viewLifecycleOwner, PlanViewModelObserver(18, this))
    selectedPlaceViewModel.panelState.observe(viewLifecycleOwner, PlanViewModelObserver(this))
    secondaryFabsVisible()
    boundBinding.searchFab.visibility = View.GONE
    binding!!.searchFab.setOnClickListener(ExploreFragmentClickListener(this, 0))

    val geoJsonRepository = geoJsonRepository

    // Public transport lines come from a raw GeoJSON resource loaded on the repository's executor.
    // They are shown according to a boolean UI preference that defaults to false.
    val ptLines = GeoJsonRepository.RawResourceLiveData(
      geoJsonRepository.executor,
      geoJsonRepository.resources,
      R.raw.pt_lines
    )
    val ptLinesPreference = SharedPreferenceLiveData.BooleanPreferenceLiveData(
      uiPreferences.preferences,
      "com.cyrolix.bikeapp.preferences.UiPreferences.LAYER_PT", false
    )
    LayerDataSource("UMO_PT_LINES", ptLines, ptLinesPreference)
      .observe(mapViewLifecycleOwner, LayerDataSourceLambda0(this))

    // Saved places are read from the place DAO on executorService and observed while the map owner
    // is active.
    val token = PlaceGeojsonLiveData(
      executorService,
      placeDao
    )
      token.observe(mapViewLifecycleOwner, ExploreFragmentStyleObserver(this, 0))

    val liveData = mapLayerViewModel.bikeSharing
    // Bike sharing data from the shared view model is gated by its own UI preference, which also
    // defaults to false.
    val liveDataPreferenceLiveData = SharedPreferenceLiveData.FlavorBooleanPreferenceLiveData(
      true, uiPreferences.preferences, "com.cyrolix.bikeapp.preferences.UiPreferences.LAYER_BS", false
    )
      LayerDataSource("BIKE_SHARING_LAYER", liveData, liveDataPreferenceLiveData)
        .observe(mapViewLifecycleOwner, IntroFragmentExternalSyntheticLambda1(this))

        boundBinding.mapView.getMapAsync(InitialMapSetupCallback(this))
        boundBinding.logos.visibility = View.VISIBLE
        boundBinding.logoNkp1.visibility = View.GONE
        boundBinding.logoNkp2.visibility = View.GONE
      boundBinding.currentLocationButton.setOnClickListener(ProfileActivityExternalSyntheticLambda11(this))

      boundBinding.tripsButton.visibility = View.GONE
      boundBinding.tripsButton.setOnClickListener(`MeFragment$$ExternalSyntheticLambda0`(this))
      boundBinding.avatar.setOnClickListener {
        startActivity(Intent(requireContext(), ProfileActivity::class.java))
      }
    // Floating map controls are padded by the system bars on every side. The map view gets an
    // insets listener instead, so it can keep drawing edge to edge.
    Insetter.builder()
      .padding(WindowInsetsCompat.Type.systemBars(), Side.ALL)
      .applyToView(boundBinding.mapFloats)

    Insetter.builder()
      .setOnApplyInsetsListener(InsetsListener(this))
      .applyToView(boundBinding.mapView)

    // Tied to the view lifecycle, so the back callback is removed when the view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    selectedPlaceViewModel.panelState.observe(viewLifecycleOwner, ExploreFragmentStyleObserver(this, 1))
    binding!!.layerButton.visibility = View.VISIBLE
    binding!!.appbar.visibility = View.GONE
    mapLayerViewModel.isochrones.observe(mapViewLifecycleOwner, HomeFragmentObserver(this))

    // The isochrone set preference is observed for as long as the view exists.
    uiPreferences.getIsochroneSet()
      .observe(viewLifecycleOwner, ExploreFragmentChallengeObserver(this, 1))
    mapDataLayer = MapDataLayer(requireContext(), iconRepository, mapViewLifecycleOwner)
    mapLayerViewModel.mapLayers.observe(mapViewLifecycleOwner, HomeFragmentObserver(16, this))
    reportCenterData?.observe(viewLifecycleOwner, ScreenStateObserver(this))
      // The success listener is attached with the activity, so it is dropped if the activity stops
      // first.
      RemoteConfigManager.activate().addOnSuccessListener(requireActivity(), ExploreFragmentSuccessListener(this, 1))

      val discoveryPreferences = featureDiscoveryRepository.preferences
      // The map click hint is due when its schedule has passed and the map was never clicked
      val showMapClickTapTarget =
        if (discoveryPreferences.preferences.getLong("MAP_CLICK_TAP_TARGET_SCHEDULE_MS", 0L) <= System.currentTimeMillis() &&
          discoveryPreferences.preferences.getLong("MAP_CLICK_TAP_TARGET_SCHEDULE_MS", 0L) != 0L &&
          discoveryPreferences.preferences.getInt("MAP_CLICK_COUNT", 0) == 0
        ) {
          // The schedule is reset to 0, which means not scheduled, so the hint appears at most
          // once per schedule.
          discoveryPreferences.mapClickTapTargetScheduleMs = 0L
          true
        } else {
          false
        }

      // For example, if the schedule was set earlier, has now passed and the map has never been
      // clicked, the hint is shown here and the schedule cleared.
      if (showMapClickTapTarget) {
        val displaySize = Point()
        val windowManager =
          appCtx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getSize(displaySize)

        // Target is a rectangle with size and position given in px, create it
        val targetRect =
          context!!.resources.getDimensionPixelSize(R.dimen.map_click_tap_target_radius)
        // The square is first placed at the origin and then moved so that its center sits at 60 %
        // of the display width and 55 % of its height. For example, on a 1080 × 2400 display with
        // a side of 200, the center is (648, 1320) and the top-left corner is (548, 1220).
        val displayRectangle = Rect(0, 0, targetRect, targetRect)
        displayRectangle.offset(
          (displaySize.x * .6).toInt() - targetRect / 2,
          (displaySize.y * .55).toInt() - targetRect / 2
        )

        val targetName = AnalyticsProperties.Targets.MapClick
        // The inner listener is empty. TapTargetListener receives the target name alongside it.
        tapTargetView = FeatureDiscoveryUtils.showTapTarget(
          requireActivity(),
          displayRectangle,
          R.string.feature_discovery_map_title,
          R.string.feature_discovery_map_description,
          TapTargetListener(
            targetName, object : TapTargetView.Listener() {}
          )
        )
          // Logs that the hint was shown, with the name of the target.
          AnswersUtils.logEvent(
            AnalyticsEvents.DiscoveryTapTargetShow,
            AnalyticsProperties.Target.value to targetName.value
          )

          // A touch dismisses the hint and falls through to the map
          tapTargetView!!.setOnTouchListener { _, _ ->
              tapTargetView?.dismiss(false)
              tapTargetView = null
              // Returning false leaves the touch unconsumed, so it still reaches the map
              // underneath.
              false
          }
      }

    // The zoom level readout is shown only when debug mode is on.
    if (userPreferences.hasDebug()) {
      binding!!.debugZoomLevel.visibility = View.VISIBLE
    }
  }

  /**
   * Stateless, so a single instance can serve every view. The profile screen starts from the
   * clicked view's own context.
   */
  private object AvatarClickListener : View.OnClickListener {
    override fun onClick(v: View) {
      v.context.startActivity(Intent(v.context, ProfileActivity::class.java))
    }
  }

  /**
   * Returns without doing anything unless the fragment is resumed, its state is not saved, and it
   * still has a context, because showing a dialog after state is saved would throw. When offline,
   * a snackbar anchored to the search button is shown instead of the dialog.
   */
  fun openMapLayerObject(
    id: String,
    title: String?,
    latLon: SimpleLocation?
  ) {
    if (!isResumed) return
    val fragmentManager = parentFragmentManager
    if (fragmentManager.isStateSaved) return
    val context = context ?: return

    if (ConnectionUtils.isConnected(context)) {
      MapObjectDetailDialog(object : MapObjectDetailDialog.PlanningListener {
        // A null place is ignored. Otherwise a bike-mode plan specification is built around the
        // place and the planner action is opened on the main nav host, with screenId as an
        // argument.
        override fun setAsDestination(onStartPlace: SimpleLocation?) {
          if (onStartPlace != null) {
            val location = TargetLocation(onStartPlace, null)
            val specification = PlanSpecification(
              null, location, ArrayList<TargetLocation>(),
              null, null, null, null, null, null, null, null, null, null, null,
              ModeSelector.BIKE, true, null, null, null, null,
              ArrayList(LinkedHashSet()), true
            )
            Navigation.findNavController(requireActivity(), R.id.main_nav_host_fragment)
              .navigate(
                MainGraphDirections.actionPlanner(
                  specification,
                  screenId,
                  false,
                  false
                ), null
              )
          }
        }
      }).apply {
        // The dialog's arguments are the object id, title and position. The dialog's own string
        // form serves as its tag.
        arguments = MapObjectDetailDialogArgs(id, title, latLon).toBundle()
        show(fragmentManager, toString())
      }
    } else {
      ColoredSnackbar.make(binding!!.fragmentCoordinator, R.string.no_connection, Snackbar.LENGTH_LONG)
        .setAnchorView(R.id.search_fab)
        .show()
    }
  }

  /**
   * Logs the pick, then selects a point made from the coordinates and sets panel state 1. This is
   * the same state change as the TargetLocation overload, plus the analytics event.
   */
  fun pickLocation(lat: Double, lon: Double) {
    AnswersUtils.logEvent(AnswersType.ALL, "Explore", "PickLocationFromMap")
    val target =
      TargetLocation(lat, lon)
    selectedPlaceViewModel.setSelectedPlace(target)
    selectedPlaceViewModel.setSelectedState(1)
  }

  // No secondary FABs in this flavor
  fun secondaryFabsVisible(): Boolean {
    return false
  }

  /**
   * Applies the same resumed and saved-state guards as openMapLayerObject before showing the layer
   * switcher.
   */
  fun showLayerDialog() {
    if (!isResumed) return

    if (parentFragmentManager.isStateSaved) return

    LayerSwitchDialogFragment().show(parentFragmentManager, "LayerSwitchDialogFragment")
  }

  /**
   * Sets the place and panel state 1 without logging an event.
   */
  fun pickLocation(place: TargetLocation) {
    selectedPlaceViewModel.setSelectedPlace(place)
    selectedPlaceViewModel.setSelectedState(1)
  }

  companion object {
    /**
     * Bundle keys written in onSaveInstanceState and read in onCreate. The two must match, so the
     * key strings must not change between save and restore.
     */
    private const val PLACE = "com.cyrolix.bikeapp.ui.main.explore.ExploreFragment.PLACE"
    private const val PANEL_STATE = "com.cyrolix.bikeapp.ui.main.explore.ExploreFragment.PANEL_STATUS"
    private const val DEFAULT_ZOOM = 14.0
  }
}
