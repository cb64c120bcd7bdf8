/*
 * Runs the map screen shown while a ride is tracked or navigated. It combines a Mapbox MapView, a
 * card list fed by TrackingNavigationAdapter, and overlays for pause, weak GPS and power-saving
 * hints. onAttach takes dependencies from the application's Dagger component, onCreate builds the
 * adapter, onCreateView binds the layout, and onViewCreated builds the map layers and subscribes
 * to the NavigationViewModel, SelectedPlaceViewModel and MapLayerViewModel that are shared with
 * the activity. Listener and observer classes are built with this fragment, often with an integer
 * selector, and call back into it. The MapView's lifecycle is forwarded by hand from each matching
 * fragment callback, and _binding is non-null only between onCreateView and onDestroyView.
 */
package com.cyrolix.bikeapp.ui.ride

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.edit
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.mapboxsdk.maps.MapView
import com.cyrolix.bikeapp.databinding.PowerSavingInfoBinding
import com.cyrolix.bikeapp.databinding.WeakGpsBinding
import com.cyrolix.bikeapp.ui.map.view.FeedbackHeadsUpView
import com.cyrolix.bikeapp.ui.ride.choice.PreviewRecyclerView
import com.google.android.gms.location.LocationServices
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.FlavorApi
import com.cyrolix.bikeapp.core.data.model.Reminder
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.utils.BackPressHandler
import com.cyrolix.bikeapp.core.utils.BackPressRegistrar
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.core.utils.liveevent.EventObserver
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.databinding.SlideProfileBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.preferences.HintPreferences
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.TtfPreferences
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.ui.history.RideFinishDialog
import com.cyrolix.bikeapp.ui.main.MainActivityObserver
import com.cyrolix.bikeapp.ui.main.MapLayerViewModel
import com.cyrolix.bikeapp.ui.map.MapLayerData
import com.cyrolix.bikeapp.ui.map.MapViewLifecycleOwner
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.bikeapp.ui.map.feature.HistoryLayer
import com.cyrolix.bikeapp.ui.map.feature.IconRepository
import com.cyrolix.bikeapp.ui.map.feature.LayerOrderManager
import com.cyrolix.bikeapp.ui.map.feature.MapDataLayer
import com.cyrolix.bikeapp.ui.map.feature.NavigationLayer
import com.cyrolix.bikeapp.ui.map.feature.RouteMapManager
import com.cyrolix.bikeapp.ui.map.feature.TtfFinder
import com.cyrolix.bikeapp.ui.map.feature.WarningLayer
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialogArgs
import com.cyrolix.bikeapp.ui.places.SelectedPlaceViewModel
import com.cyrolix.bikeapp.ui.ride.dimming.BatterySaverFragment
import com.cyrolix.bikeapp.ui.ride.map.CameraManager
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel
import com.cyrolix.bikeapp.ui.ride.progress.TrackingNavigationAdapter
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.utils.getColor
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

/**
 * Reports screenId to analytics through AnalyticsScreen.
 */
class NavigationFragment : Fragment(), AnalyticsScreen {

  /* Injected components */
  lateinit var distanceFormatter: DistanceFormatter
  /**
   * These are all assigned in onAttach, so reading any of them earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var authProvider: AuthProvider
  lateinit var factory: ViewModelFactory
  lateinit var ridePreferences: RidePreferences
  lateinit var locationPreferences: LocationPreferences
  lateinit var ttfPreferences: TtfPreferences
  lateinit var uiPreferences: UiPreferences
  lateinit var hintPreferences: HintPreferences
  lateinit var persistentFeaturesRepository: PersistentFeaturesRepository
  lateinit var iconRepository: IconRepository

  /* View properties */
  /** The merged binding's views under the types this screen uses. */
  private val SlideProfileBinding.mapView get() = skillLabel as MapView
  /**
   * The casts fail with ClassCastException if the layout puts a different view type under these
   * ids.
   */
  private val SlideProfileBinding.cards get() = nicknameInput as PreviewRecyclerView
  private val SlideProfileBinding.voiceButton get() = leisureIcon as FloatingActionButton
  /**
   * Set in onCreateView and cleared in onDestroyView; code that may run without a view checks this
   * field rather than binding.
   */
  var _binding: SlideProfileBinding? = null
  /**
   * Throws NullPointerException when read before onCreateView or after onDestroyView.
   */
  val binding get() = _binding!!
  /**
   * Only headerIdToReplay is read, in onStart, where it decides whether the screen may stay open
   * without a running tracking.
   */
  private val args: NavigationFragmentArgs by navArgs()
  /**
   * The three view models are scoped to the activity, so other screens of the same activity share
   * their state. They are created lazily through factory, which exists only after onAttach.
   */
  val viewModel: NavigationViewModel by activityViewModels { factory }
  val selectedPlaceViewModel: SelectedPlaceViewModel by activityViewModels { factory }
  val mapLayerViewModel: MapLayerViewModel by activityViewModels { factory }

  /**
   * Built in onCreate; its navigating and tracking flags decide keep-screen-on, the battery saver
   * and which cards are shown.
   */
  lateinit var progressAdapter: TrackingNavigationAdapter
  var speechSetup: Int = 0
  /**
   * Compared against the companion constants; with the value 3 set in onCreate, both the ">=
   * HeroFunctionsLevelFree" checks and the "== HeroFunctionsLevelMassage" check pass.
   */
  var navigationMode: Int = 3
  /**
   * Holds the last battery-saver overlay so activateBatterySaver can close it before it shows a
   * new one.
   */
  var batterySaverFragment: BatterySaverFragment? = null
  val cameraManager: CameraManager = CameraManager()
  /**
   * Acts as a lifecycle observer of the view, as the map-ready callback and as the LifecycleOwner
   * for the map-layer data; it is removed again in onDestroyView.
   */
  val mapViewLifecycleOwner = MapViewLifecycleOwner()
  /**
   * All of these layer helpers are created in onViewCreated, so map callbacks that arrive before
   * that would see them uninitialized.
   */
  lateinit var mapDataLayer: MapDataLayer
  lateinit var routeMapManager: RouteMapManager
  lateinit var historyLayer: HistoryLayer
  lateinit var warningLayer: WarningLayer
  lateinit var navigationLayer: NavigationLayer
  lateinit var layerOrderManager: LayerOrderManager

  /**
   * There are two finders over the same map: ttfFinder, with a 100 minimum distance, toggles
   * intermediateIcon, and poiFinder feeds a separate observer and has its place dismissed on a
   * manual pause.
   */
  lateinit var ttfFinder: TtfFinder
  lateinit var poiFinder: TtfFinder

  override val screenId = "Navigation"

  /**
   * Posts to the main thread; onStop removes every pending callback so nothing runs while the
   * screen is stopped.
   */
  val popupHandler = Handler(Looper.getMainLooper())

  /**
   * Registered in onResume and unregistered in onStop. While a place is selected, back clears it
   * and moves the panel state up, returning true so the press goes no further; otherwise it
   * returns false.
   */
  val backPressHandler = object : BackPressHandler {
    override fun onBackPressed(): Boolean {
      return if (selectedPlaceViewModel.getSelectedInput() != null) {
        selectedPlaceViewModel.consumePlace()
        selectedPlaceViewModel.moveStateUp()
        true
      } else {
        false
      }
    }
  }

  /**
   * Needs the application to be a BikeAppComponentHost whose component is a
   * DaggerBikeAppComponent, and the context to be an Activity; otherwise the casts throw
   * ClassCastException.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    // This has to run before onCreate, which reads persistentFeaturesRepository and, through the
    // view models, factory.
    val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
    ridePreferences = component.provideRidePreferencesProvider.get()
    hintPreferences = component.provideHintPreferencesProvider.get()
    uiPreferences = component.provideUiPreferencesProvider.get()
    component.provideUserPreferencesProvider.get()
    locationPreferences = component.provideLocationPreferencesProvider.get()
    factory = component.viewModelFactory()
    ttfPreferences = component.ttfPreferencesProvider.get()
    distanceFormatter = component.distanceFormatterProvider.get()
    speechSetup = 2
    authProvider = component.provideAuthProvider.get()
    iconRepository = component.iconRepository()
    persistentFeaturesRepository = component.persistentFeaturesRepositoryProvider.get()
    LocationServices.getFusedLocationProviderClient(context as Activity)
  }

  /**
   * Builds the card adapter with the click handlers for each card action, and sets its navigating
   * flag from the shared view model.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    persistentFeaturesRepository.userPreferences.getHeroFunctionsLevel()
    navigationMode = 3
    // Pause, resume, finish, cancel the navigation, start one from the map, leave to the map.
    progressAdapter = TrackingNavigationAdapter(
      PauseOrSettingsClickListener(this, 0),
      NavigationClickListener7(this, 0),
      FinishRideClickListener(this),
      NavigationClickListener6(this, 0),
      NavigationClickListener5(this, 1),
      NavigationClickListener4(this, 1),
      navigationMode >= HeroFunctionsLevelFree,
      screenId,
    )
    // On a navigating start, the lower distance bound is set equal to the upper one before the
    // adapter is told that navigation is running.
    if (viewModel.isNavigating) {
      viewModel.currentNavigationLowerMeters = viewModel.currentNavigationUpperMeters
      progressAdapter.navigating = true
    } else {
      progressAdapter.navigating = false
    }
  }

  /**
   * Inflates fragment_navigation, binds it and starts the MapView's own lifecycle.
   */
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    _binding = SlideProfileBinding.`bind$1`(inflater.inflate(R.layout.fragment_navigation, container, false))
    // Lets the screen follow the device rotation; isOrientationLandscape later adapts insets and
    // the camera to it.
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    // Mapbox expects onCreate before any other MapView lifecycle call, and it receives the saved
    // state so the map can restore its own state.
    binding.mapView.onCreate(savedInstanceState)
    return binding.root
  }

  /**
   * Undoes onViewCreated in reverse: it gives the bars their opaque color back, detaches the
   * lifecycle observers, destroys the map and drops the binding.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    activity?.window?.apply {
      // onViewCreated made these bars half transparent, and this puts the full primaryDark back
      // for the next screen.
      statusBarColor = getColor(R.color.primaryDark)
      navigationBarColor = getColor(R.color.primaryDark)
      WindowCompat.setDecorFitsSystemWindows(this, false)
    }
    viewLifecycleOwner.lifecycle.removeObserver(mapViewLifecycleOwner)
    viewLifecycleOwner.lifecycle.removeObserver(ttfFinder)
    viewLifecycleOwner.lifecycle.removeObserver(poiFinder)
    // A failure while the map is destroyed is only logged, so the binding is still cleared below.
    try {
      _binding?.let { safeBinding ->
        safeBinding.mapView.onDestroy()
      }
    } catch (e: IllegalStateException) {
      Timber.w(e)
    } catch (e: NullPointerException) {
      Timber.w(e)
    }

    _binding = null
  }

  /**
   * Passes low-memory events to the map, and does nothing when no view exists.
   */
  override fun onLowMemory() {
    super.onLowMemory()
    _binding?.let { safeBinding ->
      safeBinding.mapView.onLowMemory()
    }
  }

  override fun onPause() {
    super.onPause()
    binding.mapView.onPause()
    // Any battery-saver countdown stops while the screen is not in the foreground.
    viewModel.cancelBatterySaver()
  }

  override fun onResume() {
    super.onResume()
    (activity as? BackPressRegistrar)?.registerHandler(backPressHandler)
    binding.mapView.onResume()
    // The battery saver matters only when the screen is kept on, either by the keep-screen setting
    // or because navigation runs; returning counts as a user interaction.
    if (ridePreferences.isBatterySaverEnabled &&
      (ridePreferences.isKeepScreenDuringTrackingOn || progressAdapter.navigating)
    ) {
      viewModel.onUserInteraction()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    _binding?.let { safeBinding ->
      safeBinding.mapView.onSaveInstanceState(outState)
    }
  }

  /**
   * Starts the map, keeps the screen on when needed, closes the screen when there is nothing to
   * show, and then offers the power-save hint, the stop dialog and a pending pre-ride reminder.
   */
  override fun onStart() {
    super.onStart()
    val activity = activity ?: return
    binding.mapView.onStart()
    if (ridePreferences.isKeepScreenDuringTrackingOn || progressAdapter.navigating) {
      activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    val hasHeaderIdToReplay = args.headerIdToReplay > 0
    val isTrackingRunning = ridePreferences.preferences.getBoolean("com.cyrolix.bikeapp.TRACKING_RUNNING", false)
    Timber.d("IS TRACKING RUNNING %b", isTrackingRunning)
    // With no running tracking and no headerIdToReplay above zero, the activity is finished.
    // finish() only schedules the close, so the rest of onStart still runs.
    if (!isTrackingRunning && !hasHeaderIdToReplay) {
      activity.finish()
    }
    if (!hintPreferences.preferences.getBoolean(
        "com.cyrolix.bikeapp.preferences.HintPreferences.POWER_SAVE_MODE_HINT_DONE", false)
    ) {
      val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager?
      val powerSaveMode = if (powerManager != null) {
        // Below API 23 power save mode alone shows the hint. From 23 on, the hint shows only if
        // the app is not exempt from battery optimizations, the call that exists from that level.
        if (Build.VERSION.SDK_INT < 23) {
          powerManager.isPowerSaveMode
        } else {
          powerManager.isPowerSaveMode && !powerManager.isIgnoringBatteryOptimizations(activity.applicationContext.packageName)
        }
      } else {
        false
      }
      if (powerSaveMode) {
        Timber.d("POWERSAVE power save mode detected, showing info")
        AnswersUtils.logEvent(AnswersType.ALL, "PowerSaving", "ShowPowerSaveModeHint")
        (binding.guidelineStart as PowerSavingInfoBinding).root.visibility = View.VISIBLE
        // The hint stays suppressed only after its button is tapped; until then it is offered
        // again on every onStart while power save mode holds.
        (binding.guidelineStart as PowerSavingInfoBinding).powerSavingHide.setOnClickListener(NavigationClickListener4(this, 0))
      }
    }
    if (viewModel.isStopDialogToShow) {
      Timber.d("TRACKSTOP: stop dialog is true")
      val isNavigationRunning = viewModel.isNavigating
      Timber.d("NavigationFinish: Navigation fragment stop dialog, isNavigationRunning: %s", isNavigationRunning.toString())
      // Here userInteract is false, so the dialog reason becomes TRACKING_FINISHED while
      // navigating, and NAVIGATION_NOT_RUNNING otherwise.
      openFinishRideDialog(false, isNavigationRunning)
    }
    if (viewModel.isPreRideReminderToShow) {
      // The flag is cleared before the lookup, so a quick second onStart does not ask for the
      // reminder again.
      viewModel.isPreRideReminderToShow = false
      viewLifecycleOwner.lifecycleScope.launch {
        val reminder: Reminder? = viewModel.getPreRideReminderComponents()
        // The lookup suspends, so by the time it returns the state may have been saved; the
        // reminder is then dropped rather than shown after saving.
        if (reminder != null && !isStateSaved) {
          FlavorApi.showPreRideReminder(reminder)
        }
      }
    }
  }

  /**
   * Undoes onStart and onResume: back handling, the map, pending popups and the keep-screen-on
   * flag.
   */
  override fun onStop() {
    (activity as? BackPressRegistrar)?.unregisterHandler(backPressHandler)
    super.onStop()
    binding.mapView.onStop()
    popupHandler.removeCallbacksAndMessages(null)
    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }

  /**
   * Switches the screen to paused: the finish controls show, the first two cards rebind in their
   * non-tracking form, and the weak-GPS hint hides.
   */
  fun onTrackingPaused(autoPause: Boolean) {
    // May be called when no view exists, and then it does nothing.
    if (_binding == null) return
    viewModel.isTracking = false
    viewModel.cancelBatterySaver()
    binding.finish.visibility = View.VISIBLE
    binding.typeLabel.visibility = View.VISIBLE
    progressAdapter.tracking = false
    progressAdapter.notifyItemRangeChanged(0, 2)
    // An auto pause shows a title and a body text, generic for walks. A manual pause shows only
    // "paused" and dismisses poiFinder's place at the current position.
    if (autoPause) {
      binding.commuteLabel.setText(if (viewModel.isWalk) R.string.auto_pause_modal_title_generic else R.string.auto_pause_modal_title)
      binding.bothLabel.setText(R.string.auto_pause_modal_body)
      binding.bothLabel.visibility = View.VISIBLE
    } else {
      binding.commuteLabel.setText(R.string.paused)
      binding.bothLabel.text = null
      binding.bothLabel.setGone()
      viewModel.currentUserPosition?.let {
        poiFinder.dismissCurrentPlace(it)
      }
    }
    showWeakGPSInfo(false)
  }

  /**
   * Reverses onTrackingPaused. onViewCreated also calls it, so a new view starts in the running
   * state.
   */
  fun onTrackingRunning() {
    if (_binding == null) return
    viewModel.isTracking = true
    // The battery-saver timer restarts only when the screen is kept on.
    if (ridePreferences.isKeepScreenDuringTrackingOn || progressAdapter.navigating) {
      viewModel.restartTimer()
    }
    binding.finish.setGone()
    binding.typeLabel.setGone()
    progressAdapter.tracking = true
    progressAdapter.notifyItemRangeChanged(0, 2)
  }

  /**
   * The reason depends on two flags. Navigating with userInteract true gives NAVIGATION_FINISHED,
   * navigating with it false gives TRACKING_FINISHED, and without navigation the reason is
   * NAVIGATION_NOT_RUNNING whatever userInteract is.
   */
  fun openFinishRideDialog(userInteract: Boolean, isNavigationRunning: Boolean) {
    val activity = activity ?: return
    val finishReason = if (isNavigationRunning) {
      if (userInteract) {
        RideFinishDialog.FinishReason.NAVIGATION_FINISHED
      } else {
        RideFinishDialog.FinishReason.TRACKING_FINISHED
      }
    } else {
      RideFinishDialog.FinishReason.NAVIGATION_NOT_RUNNING
    }
    val headerId = viewModel.headerId
    Timber.d("TRACKLABEL NavigationFragment --> headerId is %d", headerId)
    // Uses the activity's fragment manager and the RIDE_FINISH_DIALOG_ID tag. A new dialog is
    // shown unless one with that tag is already visible, so repeated calls do not stack dialogs.
    val fm = activity.supportFragmentManager
    val prevDialog = fm.findFragmentByTag(RIDE_FINISH_DIALOG_ID) as RideFinishDialog?
    if (prevDialog == null || !prevDialog.isVisible) {
      val textId = if (viewModel.isWalk) R.string.finish_confirm_generic else R.string.finish_confirm
      val dialog = RideFinishDialog()
      dialog.arguments = Bundle().apply {
        putLong("com.cyrolix.bikeapp.ui.history.RideFinishDialog.HEADER_ID", headerId)
        putInt("com.cyrolix.bikeapp.ui.history.RideFinishDialog.TEXT_ID", textId)
        putSerializable("com.cyrolix.bikeapp.ui.history.RideFinishDialog.FINISH_REASON", finishReason)
      }
      dialog.show(fm, RIDE_FINISH_DIALOG_ID)
    }
  }

  /**
   * Closes the whole ride activity, not just this fragment.
   */
  private fun finishNavigation(headerId: Long) {
    requireActivity().finish()
  }

  /**
   * Both methods smoothly scroll the card list to the given adapter position.
   */
  private fun onPreviewSelected(position: Int) {
    binding.cards.smoothScrollToPosition(position)
  }

  fun onCurrentSelected(position: Int) {
    binding.cards.smoothScrollToPosition(position)
  }

  /**
   * Built with selector 0 as the fragment is constructed, before any view exists.
   */
  @Suppress("UNCHECKED_CAST")
  val showMapLayerObserver = NavigationFragmentObserver16(this, 0) as Observer<MapLayerData>

  /**
   * Sets the bars to translucent edge-to-edge, builds the map layers, wires the buttons and card
   * list, and subscribes to every view-model stream for this view's lifetime.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    activity?.window?.apply {
      // An alpha of 128 out of 255 makes the bars about half transparent over the map.
      statusBarColor = ColorUtils.setAlphaComponent(getColor(R.color.primaryDark), 128)
      navigationBarColor = ColorUtils.setAlphaComponent(getColor(R.color.primaryDark), 128)
      WindowCompat.setDecorFitsSystemWindows(this, false)
      // In landscape, window insets are applied to the card list by a dedicated listener.
      if (isOrientationLandscape) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.nicknameInput, NavigationWindowInsetsListener(this@NavigationFragment))
      }
    }
    // mapViewLifecycleOwner is both a view-lifecycle observer and the first map-ready callback;
    // setUpMap is queued as a second one.
    viewLifecycleOwner.lifecycle.addObserver(mapViewLifecycleOwner)
    binding.mapView.getMapAsync(mapViewLifecycleOwner)
    mapDataLayer = MapDataLayer(requireContext(), iconRepository, mapViewLifecycleOwner)
    mapLayerViewModel.mapLayers.observe(mapViewLifecycleOwner, NavigationFragmentObserver15(this, 0))
    val theme = MapboxTheme[uiPreferences.themeId]
    routeMapManager = RouteMapManager(requireContext(), theme)
    historyLayer = HistoryLayer(requireContext())
    warningLayer = WarningLayer(requireContext(), false)
    navigationLayer = NavigationLayer(requireContext(), theme)
    // The layer ids are given in this order: route, history, warnings, then navigation.
    layerOrderManager = LayerOrderManager(
      *routeMapManager.getLayerIds(),
      *historyLayer.layerIds,
      *warningLayer.layerIds,
      *navigationLayer.layerIds,
    )
    binding.mapView.getMapAsync { map -> setUpMap(map) }
    binding.advanced.setOnClickListener(NavigationClickListener5(this, 0))
    // The paused overlay's button closes the ride through the finish dialog.
    binding.guidelineEnd.setOnClickListener { openFinishRideDialog(true, viewModel.isNavigating) }
    onTrackingRunning()
    AnswersUtils.logScreenView(requireActivity(), "Tracking")
    val isTtsEnabled = ridePreferences.isTtsEnabled
    binding.voiceButton.setImageResource(
      if (isTtsEnabled) R.drawable.ic_volume_high_white_24dp else R.drawable.ic_volume_off_white_24dp)
    // With the level check passed, a tap turns voice on when it is off. When it is on and the
    // settings hint was already shown, the tap opens the engine's voice data check; otherwise it
    // marks the hint done and turns voice off.
    if (navigationMode >= HeroFunctionsLevelFree) {
      binding.voiceButton.setOnClickListener {
        lifecycleScope.launch {
          if (!ridePreferences.isTtsEnabled) {
            ridePreferences.setTtsEnabledAsync(true)
            ridePreferences.setShowVoiceSettingsHintDone(true)
            binding.voiceButton.setImageResource(R.drawable.ic_volume_high_white_24dp)
          } else if (ridePreferences.isShowVoiceSettingsHintDone) {
            AnswersUtils.logEvent(AnswersType.ONBOARDING, "Voice", "CallTTSSettings")
            // The result comes back through ttsLauncher.
            ttsLauncher.launch(Intent().setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA))
          } else {
            ridePreferences.setShowVoiceSettingsHintDone(true)
            ridePreferences.setTtsEnabledAsync(false)
            binding.voiceButton.setImageResource(R.drawable.ic_volume_off_white_24dp)
          }
        }
      }
    } else {
      // Below that level a tap only logs the current state, and voice output is forced off.
      binding.voiceButton.setOnClickListener {
        AnswersUtils.logEvent(AnswersType.ALL, "Onboarding", "VoiceToggled", isTtsEnabled.toString())
      }
      ridePreferences.isTtsEnabled = false
    }
    // Change animations are turned off, so the frequent notifyItemRangeChanged rebinds update
    // cards in place.
    binding.cards.adapter = progressAdapter
    (binding.cards.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    binding.cards.listeners.add(NavigationSnapListener37(this))
    if (!progressAdapter.navigating) {
      binding.voiceButton.hide()
      // compareTo(false) turns the flag into 0 or 1; in this branch navigating is false, so the
      // list goes to position 0.
      binding.cards.layoutManager?.scrollToPosition(progressAdapter.navigating.compareTo(false))
    } else {
      binding.voiceButton.show()
      val cardPosition = viewModel.cardPosition
      // While navigating the compared position is 1, so the title shows for a card position of
      // null or 0 and hides for 1, as long as navigationMode is at least 2.
      val scrollPosition = cardPosition == null || cardPosition != progressAdapter.navigating.compareTo(false)
      if (navigationMode >= HeroFunctionsLevelFree && scrollPosition) {
        binding.title.visibility = View.VISIBLE
      } else {
        binding.title.setGone()
      }
    }
    // A selected place opens its report sheet; the hidden panel closes it.
    selectedPlaceViewModel.selectedPlace.observe(viewLifecycleOwner, SelectedPlaceAndHistoryObserver(this, 0))
    selectedPlaceViewModel.panelState.observe(viewLifecycleOwner, PanelStateAndTrackingEventObserver(this, 0))
    val securityAlertBg = R.color.sponsor_security_alert_background
    (binding.nicknameInputBox as FeedbackHeadsUpView).setSponsor(null, securityAlertBg)
    // Only a nearby place is needed to show or hide intermediateIcon.
    ttfFinder = TtfFinder(binding.mapView, ttfPreferences)
    ttfFinder.minDistance = 100
    ttfFinder.nearbyPlace.observe(viewLifecycleOwner) {
      binding.intermediateIcon.visibility = if (it != null) View.VISIBLE else View.GONE
    }
    // Each finder is added as a lifecycle observer and removed again in onDestroyView.
    viewLifecycleOwner.lifecycle.addObserver(ttfFinder)
    poiFinder = TtfFinder(binding.mapView, ttfPreferences)
    poiFinder.nearbyPlace.observe(viewLifecycleOwner, NearbyPlaceAndNavigationDataObserver(this, 0))
    viewLifecycleOwner.lifecycle.addObserver(poiFinder)
    binding.intermediateIcon.setOnClickListener(NavigationClickListener6(this, 1))
    // Events (destination, reroute, weak GPS, voice data), the position marker, the camera,
    // instructions, the recorded line, the end of tracking, the status and the plans being
    // navigated.
    viewModel.navigationEvent.observe(viewLifecycleOwner, MergedScreenObserver(this))
    viewModel.marker.observe(viewLifecycleOwner, NavigationFragmentObserver16(this, 1))
    // The camera follows the rider, and the hazards near each new position are looked up.
    viewModel.camera.observe(viewLifecycleOwner, MainActivityObserver(this))
    // The re-centre button shows while the map is moved freely.
    viewModel.cameraMode.observe(viewLifecycleOwner, ScreenStateObserver(this))
    viewModel.instruction.observe(viewLifecycleOwner, NavigationFragmentObserver15(this, 1))
    viewModel.history.observe(viewLifecycleOwner, SelectedPlaceAndHistoryObserver(this, 1))
    viewModel.trackingEvent.observe(viewLifecycleOwner, PanelStateAndTrackingEventObserver(this, 1))
    // The service's status: the ride's header id, and running or (auto-)paused.
    viewModel.status.observe(viewLifecycleOwner, PlanViewModelObserver(this))
    viewModel.navigationData.observe(viewLifecycleOwner, NearbyPlaceAndNavigationDataObserver(this, 1))
    // The dimming request is followed only when the screen is kept on. The first time, a full-dim
    // alert asks first; once IS_BATTERY_SAVER_WARNING_SHOWN is true, the saver starts directly.
    viewModel.sleepEvent.observe(viewLifecycleOwner, EventObserver { shouldDimScreen: Boolean ->
      if (ridePreferences.isKeepScreenDuringTrackingOn || progressAdapter.navigating) {
        if (ridePreferences.preferences.getBoolean("IS_BATTERY_SAVER_WARNING_SHOWN", false)) {
          activateBatterySaver(shouldDimScreen)
        } else {
          MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.battery_saver_alert_title)
            .setMessage(R.string.battery_saver_alert_message)
            .setPositiveButton(R.string.battery_saver_alert_positive, PositiveButtonClickListener(this))
            .setNegativeButton(R.string.battery_saver_alert_negative, BatterySaverDeclineListener(this))
            .show().window?.setDimAmount(1F)
        }
      }
    })
    // 5 is passed as the format argument of the message, and the action button is handled by
    // NavigationFragmentOnClickListener.
    viewModel.smartPauseStartedEvent.observe(viewLifecycleOwner, EventObserver { data: Boolean ->
      Snackbar.make(binding.advancedIcon as View, getString(R.string.battery_saver_pause_message, 5L), Snackbar.LENGTH_SHORT)
        .setAction(R.string.battery_saver_pause_action, NavigationFragmentOnClickListener(this)).show()
    })
    // Only at this level does every touch in RideActivity count as an interaction for the battery
    // saver, under the same condition as onResume.
    if (navigationMode == HeroFunctionsLevelMassage) {
      (activity as? RideActivity)?.let {
        it.userInteractionListener = {
          if (ridePreferences.isBatterySaverEnabled &&
            (ridePreferences.isKeepScreenDuringTrackingOn || progressAdapter.navigating)
          ) {
            viewModel.onUserInteraction()
          }
        }
      }
    }
    checkSettingsVisibility()
    binding.commuteIcon.setOnClickListener(PauseOrSettingsClickListener(this, 1))
    viewModel.coloringData.observe(viewLifecycleOwner, ColoringDataObserver(this, 1))
    // The camera is told the orientation once per view; a rotation recreates the view and sets it
    // again.
    cameraManager.isLandscape = isOrientationLandscape
  }

  /**
   * Runs once the MapboxMap is ready.
   */
  private fun setUpMap(map: MapboxMap) {
    // The style gets the route, history, warning and direction layers; taps open map objects and
    // moving the map frees the camera.
    map.setStyle(getString(MapboxTheme[uiPreferences.themeId].style), NavigationLayersStyleListener(this, requireActivity()))
    map.addOnMapClickListener(NavigationMapClickListener(this))
    map.addOnMoveListener(NavigationFragmentOnMoveListener(this))
    map.addOnRotateListener(NavigationFragmentOnRotateListener(this))
  }

  /**
   * Safe to call without a view, because then the null binding makes it a no-op.
   */
  fun showWeakGPSInfo(show: Boolean) {
    (_binding?.profileViews as WeakGpsBinding?)?.root?.isVisible = show
  }

  /**
   * Stops silently when the fragment is not resumed, when state is already saved (showing a dialog
   * would then throw IllegalStateException) or when it is detached.
   */
  fun openMapLayerObject(id: String, uri: String?, position: SimpleLocation?) {
    if (!isResumed) return
    val fm = parentFragmentManager
    if (fm.isStateSaved) return
    val context = context ?: return
    if (ConnectionUtils.isConnected(context)) {
      val dialog = MapObjectDetailDialog()
      val args = MapObjectDetailDialogArgs(id, uri, position)
      dialog.arguments = args.toBundle()
      // The tag is the dialog's toString, which differs for each instance, so several detail
      // dialogs can be open at once.
      dialog.show(fm, dialog.toString())
    } else {
      // Offline, a snackbar anchored above intermediateIcon is shown instead of the dialog.
      ColoredSnackbar.make(binding.advancedIcon as View, R.string.no_connection, Snackbar.LENGTH_LONG)
        .setAnchorView(binding.intermediateIcon)
        .show()
    }
  }

  /**
   * Reads the current configuration, so it needs the fragment to be attached.
   */
  val isOrientationLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

  /**
   * A visible overlay is closed first. A new one is created only while this fragment is added, and
   * it dims partly or fully according to dimScreen.
   */
  fun activateBatterySaver(dimScreen: Boolean) {
    val existingFragment = batterySaverFragment
    if (existingFragment != null && existingFragment.isAdded) {
      existingFragment.returnFromFullscreen()
      Timber.d("Battery Saver forced finish")
    }
    if (!isAdded) {
      return
    }
    batterySaverFragment = BatterySaverFragment()
    batterySaverFragment?.apply {
      partialDimming = dimScreen
      show(this@NavigationFragment.parentFragmentManager, "BatterySaverFragment")
    }
  }

  /**
   * registerForActivityResult must be called before the fragment reaches CREATED, which a property
   * initializer guarantees.
   */
  val ttsLauncher: ActivityResultLauncher<Intent> =
    @Suppress("UNCHECKED_CAST")
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MergedScreenCallbacks(this) as ActivityResultCallback<ActivityResult>)

  /**
   * The settings icon is made visible unconditionally.
   */
  fun checkSettingsVisibility() {
    binding.commuteIcon.visibility = View.VISIBLE
  }

  companion object {

    /**
     * The fragment tag that openFinishRideDialog uses to find a dialog that is already visible.
     */
    private const val RIDE_FINISH_DIALOG_ID = "DIALOG_ID"
    // navigationMode holds the hero functions level's ordinal plus one
    const val HeroFunctionsLevelFree = 2
    const val HeroFunctionsLevelMassage = 3
  }
}
