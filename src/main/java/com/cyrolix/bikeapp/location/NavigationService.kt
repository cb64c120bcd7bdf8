/*
 * Runs a foreground service that records a ride and, when it is given a plan, navigates along it.
 * On the first start command it creates or recovers a track header, builds a TrackingUser,
 * launches collectors on trackingScope and registers location updates on a worker thread. Later
 * start commands only switch the navigated plan. Pause, resume, finish and cancel-navigation
 * arrive as broadcasts; these turn location updates off and on through removeListener and
 * updateListener, and broadcastState publishes every change to serviceStatus and the notification.
 * Plan fetches run on planScope and pass their result to onWrappedPlansChanged, while bound
 * clients read the flows returned by the interface methods.
 */
package com.cyrolix.bikeapp.location

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.firebase.auth.internal.zzbe
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiResult
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.model.track.TrackNavigation
import com.cyrolix.bikeapp.dbtasks.RecordSaver
import com.cyrolix.bikeapp.location.bearing.AndroidRotationData
import com.cyrolix.bikeapp.location.bearing.BearingManager
import com.cyrolix.bikeapp.location.filter.AdvancedLocationListener
import com.cyrolix.bikeapp.location.mocking.FusedLocationApi
import com.cyrolix.bikeapp.location.mocking.LocationApi
import com.cyrolix.bikeapp.location.mocking.MockLocationService
import com.cyrolix.bikeapp.location.mocking.MockedLocationApi
import com.cyrolix.bikeapp.location.model.CameraData
import com.cyrolix.bikeapp.location.model.InstructionData
import com.cyrolix.bikeapp.location.model.MarkerData
import com.cyrolix.bikeapp.location.model.NavigationData
import com.cyrolix.bikeapp.location.model.NavigationDefinition
import com.cyrolix.bikeapp.location.model.NavigationEvent
import com.cyrolix.bikeapp.location.model.TrackingEvent
import com.cyrolix.bikeapp.location.model.TrackingHistory
import com.cyrolix.bikeapp.location.notification.NotificationSpeechManager
import com.cyrolix.bikeapp.location.tracking.TrackingState
import com.cyrolix.bikeapp.location.tracking.TrackingUser
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.NavigationMetadata
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.preferences.LoginReminderPreferences
import com.cyrolix.bikeapp.preferences.PaywallPreferences
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.preferences.UserStatsPreferences
import com.cyrolix.bikeapp.routing.PlanRepository
import com.cyrolix.bikeapp.ui.ride.RideActivity
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import com.cyrolix.bikeapp.ui.utils.RemoteConfig
import com.cyrolix.bikeapp.utils.toSimpleLocation
import com.cyrolix.ucdublin.R
import java.util.ArrayList
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * The interface overrides read managers that onCreate builds, so none of them may be called before
 * onCreate has run.
 */
class NavigationService : Service(), NavigationServiceApi, TrackingServiceApi {

  /**
   * Together with the nine fields below, this is filled from the application's Dagger component in
   * onCreate. Reading any of them earlier throws UninitializedPropertyAccessException.
   */
  lateinit var locationPreferences: LocationPreferences
  lateinit var ridePreferences: RidePreferences
  lateinit var userPreferences: UserPreferences
  lateinit var recordSaver: RecordSaver
  lateinit var planRepository: PlanRepository
  lateinit var distanceFormatter: DistanceFormatter
  lateinit var paywallPreferences: PaywallPreferences
  lateinit var loginReminderPreferences: LoginReminderPreferences
  lateinit var trackDao: TrackDao
  lateinit var userStatsPreferences: UserStatsPreferences

  /**
   * onStartCommand only logs this, and never throws it, when it receives a null intent. The system
   * delivers a null intent when it re-creates a START_STICKY service.
   */
  class NavigationServiceRestart(message: String?) : Throwable(message)

  private val binder: IBinder = NavigationBinder()

  /**
   * Bound to the main looper in onCreate. autoStopNotificationRunnable is removed from it on a
   * resume from AUTO_PAUSED and in onDestroy, so a pending auto-stop notification cannot fire
   * after those points.
   */
  lateinit var autoStopHandler: Handler
    private set
  /**
   * Location callbacks are delivered on this thread's looper. onCreate only constructs the thread;
   * the first start command starts it, and that must happen before updateListener asks for its
   * looper.
   */
  private lateinit var workerThread: HandlerThread
  /**
   * updateListener sets this to RUNNING and removeListener sets it to PAUSED. It chooses the
   * notification's action and title, and it is sent to clients in every Status.
   */
  var paused = RecordingStatus.RUNNING
  /**
   * Both scopes run on Dispatchers.IO and are cancelled in onDestroy. trackingScope is also passed
   * to NavigationManager, BearingManager and each AdvancedLocationListener, so any coroutine they
   * launch in it ends with the service.
   */
  val planScope = CoroutineScope(Dispatchers.IO)
  private val trackingScope = CoroutineScope(Dispatchers.IO)

  /**
   * Stays null until the first start command has finished its setup.
   */
  private var trackingUser: TrackingUser? = null
  private lateinit var navigationManager: NavigationManager
  private lateinit var navigationNotifier: NavigationNotifier
  private lateinit var userLocationManager: UserLocationManager
  /**
   * Starts as the fused provider. It is replaced by MockedLocationApi when a header id to replay
   * is passed in.
   */
  private lateinit var locationApi: LocationApi

  /**
   * One replayed value plus DROP_OLDEST means tryEmit never fails and a late subscriber still gets
   * the latest status. onDestroy emits null to show that the service is gone. The two event flows
   * below replay nothing, so an event emitted while nobody collects is lost.
   */
  val serviceStatus = MutableSharedFlow<Status?>(1, 1, BufferOverflow.DROP_OLDEST)
  val trackingEvent = MutableSharedFlow<TrackingEvent>(0, 1)
  val navigationEvent = MutableSharedFlow<NavigationEvent>(0, 1)

  lateinit var notificationManager: NotificationManagerCompat

  /**
   * -1 means live tracking. A positive id, read only on the first start, means the ride with that
   * header is being replayed.
   */
  private var headerIdToReplay: Long = -1

  val isMockedLocation: Boolean
    get() = headerIdToReplay > 0

  private var locationCallback: LocationCallback? = null

  // UI showing location callbacks
  override fun speed(): Flow<Float> = userLocationManager.speed.asStateFlow()

  override fun serviceStatus(): Flow<Status?> = serviceStatus.asSharedFlow()

  override fun trackingEvents(): Flow<TrackingEvent> = trackingEvent.asSharedFlow()

  /**
   * Evaluated when called, so a client that asks before the first start gets emptyFlow and never
   * sees the later history.
   */
  override fun trackingHistory(): Flow<TrackingHistory> =
    trackingUser?.history ?: emptyFlow()

  override fun onBind(intent: Intent): IBinder = binder

  override fun onCreate() {
    super.onCreate()

    // The providers are read straight from DaggerBikeAppComponent. The cast throws if the
    // application's component has any other type.
    val component = (application as BikeAppComponentHost).component as DaggerBikeAppComponent
    locationPreferences = component.provideLocationPreferencesProvider.get()
    ridePreferences = component.provideRidePreferencesProvider.get()
    userPreferences = component.provideUserPreferencesProvider.get()
    recordSaver = component.recordSaverProvider.get()
    planRepository = component.planRepositoryProvider.get()
    distanceFormatter = component.distanceFormatterProvider.get()
    paywallPreferences = component.providePaywallPreferencesProvider.get()
    loginReminderPreferences = component.provideLoginReminderPreferencesProvider.get()
    trackDao = component.trackDao()
    userStatsPreferences = component.userStatsPreferences()

    workerThread = HandlerThread("NavigationServiceWorkerThread")
    locationApi =
      FusedLocationApi(LocationServices.getFusedLocationProviderClient(this@NavigationService))

    // The notifier is built first because NavigationManager takes it as an argument. Both
    // managers, and the bearing manager, share trackingScope.
    navigationNotifier = NavigationNotifier(this@NavigationService, ridePreferences, distanceFormatter)
    navigationManager = NavigationManager(navigationNotifier, trackingScope)
    userLocationManager =
      UserLocationManager(BearingManager(AndroidRotationData(this), trackingScope))

    autoStopHandler = Handler(mainLooper)

    // The filter getter builds a new IntentFilter on every access, with the pause, resume,
    // finalize and cancel-navigation actions.
    registerReceiver(receiver, NavigationService.Companion.filter)
    notificationManager = NotificationManagerCompat.from(this@NavigationService)

    val packageName = this.packageName
    // pauseIntent and resumeIntent share request code 72 but carry different actions, so they
    // remain two separate PendingIntents. setPackage limits each broadcast to this app's package.
    pauseIntent =
      PendingIntent.getBroadcast(
        this,
        72,
        Intent(PAUSE_ACTION).setPackage(packageName),
        PendingIntent.FLAG_UPDATE_CURRENT
      )
    resumeIntent =
      PendingIntent.getBroadcast(
        this,
        72,
        Intent(RESUME_ACTION).setPackage(packageName),
        PendingIntent.FLAG_UPDATE_CURRENT
      )
  }

  /**
   * Location updates are stopped before the receiver is unregistered, and clients get the null
   * status before speech, the worker thread and both scopes are shut down.
   */
  override fun onDestroy() {
    super.onDestroy()
    Timber.v("onDestroy")

    removeListener()
    unregisterReceiver(receiver)
    serviceStatus.tryEmit(null)

    autoStopHandler.removeCallbacks(autoStopNotificationRunnable)
    navigationNotifier.speechManager.textToSpeech.shutdown()
    workerThread.quit()
    planScope.cancel()
    trackingScope.cancel()

    stopForeground(true)
    notificationManager.cancel(TRACKING_NOTIFICATION_ID)
    notificationManager.cancel(NAV_NOTIFICATION_ID)
    // Cancelling runningIntent here means a later lookup no longer finds it.
    runningIntent?.cancel()
  }

  private lateinit var pauseIntent: PendingIntent
  // Exists while a ride runs here: StartActivity looks it up (request code 42) to tell a live ride
  // from one left unfinished.
  private var runningIntent: PendingIntent? = null
  private lateinit var resumeIntent: PendingIntent
  /**
   * When its zza flag is set, buildForegroundNotification casts its zzb value to String and uses
   * it as the content text.
   */
  val notificationBodyState = zzbe(1)

  enum class RecordingStatus {
    RUNNING,
    PAUSED,
    AUTO_PAUSED
  }

  /**
   * Calls startForeground on every start command, repeats included, so the tracking notification
   * is posted before any setup work.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    super.onStartCommand(intent, flags, startId)

    startForeground(TRACKING_NOTIFICATION_ID, buildForegroundNotification())

    if (intent == null) {
      Timber.w(NavigationServiceRestart("Navigation Service null intent"))
    }
    // An empty intent yields the defaults: no replay (header id -1), no response id, and a default
    // plan spec.
    val safeIntent = intent ?: Intent()

    // serviceRunning ensures that header creation, listeners and collectors are set up only once.
    // Later commands go to the else branch.
    if (!serviceRunning) {
      if (!workerThread.isAlive) workerThread.start()

      headerIdToReplay = safeIntent.getLongExtra(HEADER_ID_KEY, -1L)
      if (isMockedLocation) {
        locationApi = MockedLocationApi(this)
        // The replayed ride's fixes come from the mock service, stopped again when the ride ends.
        startService(Intent(this, MockLocationService::class.java)
          .putExtra(MockLocationService.HEADER_ID, headerIdToReplay).putExtra(MockLocationService.START_RUNNING, true))
      }
      val responseId = safeIntent.getStringExtra(RESPONSE_ID_KEY)
      // When no spec is passed, one is built from the user's default bike type and
      // ModeSelector.BIKE, with an empty target list.
      val planSpec =
        safeIntent.getParcelableExtra<PlanSpecification>(PLAN_SPEC_KEY)
          ?: PlanSpecification(
            null, null, ArrayList<TargetLocation>(), null, null, userPreferences.defaultBikeType,
            null, null, null, null, null, null, null, null, ModeSelector.BIKE, true,
            null, null, null, null, ArrayList(LinkedHashSet()), true
          )
      this.isWalk = planSpec.bikeType?.isWalk == true
      Timber.d("NAVCHECK onstartcommand - received %s", planSpec)
      val startOrder = safeIntent.getParcelableExtra<PlanOrder>(PLAN_ORDER_KEY)
      // The plan order is kept only when a response id came with it. isMagic additionally needs a
      // tripId in the spec.
      val planOrder = if (responseId != null) startOrder else null
      val isMagic = responseId != null && planSpec.tripId != null

      val userMode = planSpec.bikeType ?: userPreferences.defaultBikeType
      // -1 means no unfinished ride is stored. In that case a new header is created and saved as
      // currentHeaderId. Otherwise the stored id is passed back to createHeader and TrackRecovered
      // is emitted; for example, a stored id of 17 gives createHeader(17), and progress is then
      // rebuilt from the DAO.
      val recoveryTrackId =
        ridePreferences.preferences.getLong("com.cyrolix.bikeapp.current_header_id", -1L)
      var isFreshStart = recoveryTrackId == -1L
      val headerId =
        if (isFreshStart) {
          // runBlocking waits for the DAO here so that headerId is known before the progress and
          // the TrackingUser are built.
          runBlocking { trackDao.createHeader(userMode = userMode) }
            .also { ridePreferences.currentHeaderId = it }
        } else {
          runBlocking { trackDao.createHeader(recoveryTrackId) }
            .also { trackingEvent.tryEmit(TrackingEvent.TrackRecovered) }
        }

      // Only the selected plan id is kept, and only when the order holds at least one entry.
      val headerStartOrder = if (planOrder != null && planOrder.size() > 0) planOrder.selected() else null

      var progress: TrackProgress
      // A fresh ride gets a new TrackProgress and writes its TrackNavigation row in the background
      // with the current time. A recovered ride loads its progress synchronously instead.
      if (isFreshStart) {
        progress = TrackProgress(headerId, responseId, headerStartOrder, userMode)
        trackingScope.launch {
          trackDao.insert(
            TrackNavigation(headerId, responseId, headerStartOrder, System.currentTimeMillis())
          )
        }
      } else {
        progress = runBlocking {
          trackDao.createTrackProgress(headerId, responseId, headerStartOrder)
        }
      }

      // Auto-pause runs only when both the user's preference and the remote config allow it.
      val autoPause = ridePreferences.isAutoPauseEnabled &&
              RemoteConfig.isAutopauseEnabled(userPreferences.remoteConfig)

      val tUser = TrackingUser(
        progress, trackDao, recordSaver, navigationManager, userLocationManager, autoPause
      )

      // Emits a first status at once, carrying the current paused value, so clients need not wait
      // for a location fix.
      serviceStatus.tryEmit(
        Status(
          intent = buildWindowIntent(false),
          headerId = tUser.progress.headerId,
          recordingStatus = paused
        )
      )

      // Copies each non-null road-surface value onto the tracking user. An error is logged and
      // ends the collection.
      trackingScope.launch {
        trackDao.getRoadSurfaceInfo(tUser.progress.headerId.toInt())
          .catch { throwable -> Timber.e(throwable) }
          .collect(
            FlowCollector { info ->
              info ?: return@FlowCollector
              tUser.roadSurfaceInfo = info
              return@FlowCollector
            }
          )
      }
      // Must be set before the history collector below is launched, because that collector reads
      // trackingUser rather than tUser.
      trackingUser = tUser

      // Seeds the camera with the last known fix only while the camera still sits exactly on the
      // default coordinates. A fix that has already arrived is never overwritten.
      trackingScope.launch {
        val lastLocation = locationApi.getLastLocation().await()
        if (lastLocation != null) {
          val default = lastLocation.toSimpleLocation()
          val current = userLocationManager.cameraLocation.value
          // Replace the camera position only while it still shows the default location
          if (current.lat == userLocationManager.defaultCameraLocation.lat &&
            current.lon == userLocationManager.defaultCameraLocation.lon
          ) {
            userLocationManager.cameraLocation.value = default
          }
        }
      }

      // These collectors live until trackingScope is cancelled.
      trackingScope.launch {
        navigationManager.rerouteRequest.collect(RerouteRequestCollector(this@NavigationService))
      }
      trackingScope.launch { navigationManager.routeChanged.collect(RouteChangedCollector(this@NavigationService)) }
      trackingScope.launch { trackingUser?.history?.collect(TrackingHistoryCollector(this@NavigationService)) }
      trackingScope.launch { collectAutoPauseEvents(tUser) }

      // From here on, start commands take the plan-switch branch. updateListener then registers
      // location updates and broadcasts the RUNNING state.
      serviceRunning = true
      runningIntent = PendingIntent.getService(this, 42, Intent(this, NavigationService::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
      updateListener()

      // Start navigating the plan that was selected when tracking was requested
      if (responseId != null && startOrder != null) {
        // On a first start the current response and plan also serve as the "original" ones that
        // later reroutes refer back to. The fetched result goes to onWrappedPlansChanged.
        planScope.launch {
          val navDef = NavigationDefinition(
            responseId = responseId,
            planOrder = startOrder,
            planSpec = planSpec,
            locked = isMagic,
            originalResponseId = responseId,
            originalPlanId = startOrder.selected()
          )
          onWrappedPlansChanged(requestDataById(navDef))
        }
      }
    } else {
      // Both a response id and a plan order are needed to switch plans. Without them the command
      // only re-broadcasts the state.
      val responseId = safeIntent.getStringExtra(RESPONSE_ID_KEY)
      val planOrder = safeIntent.getParcelableExtra<PlanOrder>(PLAN_ORDER_KEY)
      // Service already running: switch navigation to the newly requested plan
      if (responseId != null && planOrder != null) {
        val planSpec = safeIntent.getParcelableExtra<PlanSpecification>(PLAN_SPEC_KEY)
            ?: PlanSpecification(
              null, null, ArrayList<TargetLocation>(), null, null, userPreferences.defaultBikeType,
              null, null, null, null, null, null, null, null, ModeSelector.BIKE, true,
              null, null, null, null, ArrayList(LinkedHashSet()), true
            )
        this.isWalk = planSpec.bikeType?.isWalk == true
        val isMagic = planSpec.tripId != null
        // When navigation is already under way, its original response and plan ids are carried
        // over. Otherwise the newly requested plan becomes the original.
        val navMeta = navigationManager.navigationDefinition.value
        val originalResponseId: String
        val originalPlanId: Int
        if (navMeta != null) {
          originalResponseId = navMeta.originalResponseId
          originalPlanId = navMeta.originalPlanId
        } else {
          originalPlanId = planOrder.selected()
          originalResponseId =  responseId
        }
        planScope.launch {
          val navDef = NavigationDefinition(
            responseId = responseId,
            planOrder = planOrder,
            planSpec = planSpec,
            locked = isMagic,
            originalResponseId = originalResponseId,
            originalPlanId = originalPlanId
          )
          onWrappedPlansChanged(requestDataById(navDef))
        }
        this@NavigationService.broadcastState()
      }
      this@NavigationService.broadcastState()
    }

    // START_STICKY asks the system to re-create the service after it is killed. The null intent
    // that follows is handled above.
    return START_STICKY
  }

  /**
   * Synchronized with removeListener on the service instance. It removes the current callback
   * first so updates are never registered twice, and it builds a new AdvancedLocationListener for
   * the current tracking user on each call.
   */
  @Synchronized
  private fun updateListener() {
    removeListener()
    // Sets RUNNING after removeListener has set PAUSED, so every call leaves the recording marked
    // as running.
    paused = RecordingStatus.RUNNING
    trackingUser?.let {
      locationCallback = AdvancedLocationListener(it, trackingScope)
    }
    try {
      locationCallback?.let {
        val locationRequest = GoogleServicesUtils.createGPSLocationRequest()
        locationApi.requestLocationUpdates(locationRequest, it, workerThread.looper)
      }
    } catch (ex: SecurityException) {
      // A missing location permission is logged, and the state is still broadcast.
      Timber.w(ex, "Permission not granted")
    }
    broadcastState()
  }

  /**
   * Also called from onDestroy, FINALIZE and PAUSE. The callback reference is kept, so the next
   * updateListener can replace it.
   */
  @Synchronized
  private fun removeListener() {
    paused = RecordingStatus.PAUSED
    locationCallback?.let { locationApi.removeLocationUpdates(it) }
  }

  /**
   * Becomes true at the end of the first start command's setup.
   */
  var serviceRunning = false
  var isWalk = false

  /**
   * Emits the current status of the Service and refreshes the foreground notification.
   */
  fun broadcastState() {
    trackingUser?.let {
      val status =
        Status(
          intent = buildWindowIntent(false),
          headerId = it.progress.headerId,
          recordingStatus = paused)
      Timber.v("broadcastState %s", status)
      serviceStatus.tryEmit(status)
    }

    notificationManager.notify(TRACKING_NOTIFICATION_ID, buildForegroundNotification())
  }

  @Suppress("DEPRECATION_ERROR")
  fun buildForegroundNotification(): Notification {
    val windowIntent = buildWindowIntent(false)
    // Request code 72 here does not clash with the broadcast PendingIntents, which are of a
    // different kind.
    val windowPendingIntent =
      PendingIntent.getActivity(
        this,
        72,
        windowIntent,
        PendingIntent.FLAG_UPDATE_CURRENT)

    val builder = NotificationCompat.Builder(this, TRACKING_CHANNEL)
    builder.setColor(ContextCompat.getColor(this, R.color.accent))
    builder.setOngoing(true)
    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
    builder.setSmallIcon(R.drawable.ic_notification_24)
    builder.setContentIntent(windowPendingIntent)
    // Keeps the repeated notify calls from broadcastState from alerting the user each time.
    builder.setOnlyAlertOnce(true)
    if (paused == RecordingStatus.RUNNING) {
      builder.addAction(R.drawable.ic_pause_white_24dp, getString(R.string.pause), pauseIntent)
      if (!navigationManager.isNavigating()) {
        builder.setContentTitle(
          getString(
            if (isWalk) R.string.notification_title_tracking_generic
            else R.string.notification_title_tracking
          )
        )
      } else {
        builder.setContentTitle(
          getString(
            if (isWalk) R.string.notification_title_navigating_generic
            else R.string.notification_title_navigating
          )
        )
      }
    } else {
      builder.addAction(R.drawable.ic_play_white_24dp, getString(R.string.resume), resumeIntent)
      if (!navigationManager.isNavigating()) {
        builder.setContentTitle(
          getString(
            if (isWalk) R.string.notification_title_tracking_paused_generic
            else R.string.notification_title_tracking_paused
          )
        )
      } else {
        builder.setContentTitle(
          getString(
            if (isWalk) R.string.notification_title_navigating_paused_generic
            else R.string.notification_title_navigating_paused
          )
        )
      }
    }

    val finishIntent = buildWindowIntent(true)
    // Extras are ignored when PendingIntents are matched, and this intent differs from the window
    // intent only in its stop-dialog extra. It therefore needs its own request code, 74, so the
    // two do not replace each other.
    val finishPendingIntent =
      PendingIntent.getActivity(
        this,
        74,
        finishIntent,
        PendingIntent.FLAG_UPDATE_CURRENT)
    builder.addAction(
      R.drawable.ic_stop_white_24dp, getString(R.string.finish), finishPendingIntent)

    if (notificationBodyState.zza) {
      builder.setContentText(notificationBodyState.zzb as String)
    }

    return builder.build()
  }

  /**
   * Chooses among three targets: the replay screen while replaying, RideActivity with the
   * navigation metadata while a plan is set, and the plain tracking intent otherwise.
   * openStopDialog is passed through in each case.
   */
  fun buildWindowIntent(openStopDialog: Boolean): Intent {
    val navigationDefinition = navigationManager.navigationDefinition.value
    var intent: Intent
    if (isMockedLocation) {
      intent =
        RideActivity.buildTrackReplayIntent(
          this,
          headerIdToReplay,
          navigationDefinition?.responseId,
          navigationDefinition?.planOrder?.selected(),
          magic = false,
          stopDialog = openStopDialog)
    } else {
      if (navigationDefinition != null) {
        intent = Intent(this, RideActivity::class.java)
        intent.putExtra("com.cyrolix.bikeapp.ui.ride.RideActivity.VIEW", 3)
        intent.putExtra(
          "RideActivity-navigation-metadata",
          NavigationMetadata(
            navigationDefinition.responseId,
            navigationDefinition.planOrder,
            navigationDefinition.planSpec))
        intent.putExtra("com.cyrolix.bikeapp.ui.ride.RideActivity.START_TRACKING", false)
        intent.putExtra("com.cyrolix.bikeapp.ui.ride.RideActivity.STOP_DIALOG", openStopDialog)
      } else {
        intent =
          RideActivity.buildTrackingIntent(this, newTrack = false, stopDialog = openStopDialog)
      }
    }
    // SINGLE_TOP reuses RideActivity when it is already on top instead of stacking a new copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    return intent
  }

  companion object {
    private const val TRACKING_CHANNEL = "TRACKING_CHANNEL"
    private const val NAV_NOTIFICATION_ID = 146
    private const val TRACKING_NOTIFICATION_ID = 42
    const val FINALIZE = "com.cyrolix.ucdublin.NavigationService.FINALIZE"
    private const val PAUSE_ACTION = "com.cyrolix.ucdublin.NavigationService.PAUSE"
    private const val RESUME_ACTION = "com.cyrolix.ucdublin.NavigationService.RESUME"
    private const val CANCEL_NAVIGATION_ACTION =
      "com.cyrolix.ucdublin.NavigationService.CANCEL_NAVIGATION"
    private const val HEADER_ID_KEY = "com.cyrolix.bikeapp.NavigationService.HEADER_ID"
    private const val RESPONSE_ID_KEY = "com.cyrolix.bikeapp.NavigationService.RESPONSE_ID"
    private const val PLAN_SPEC_KEY = "com.cyrolix.bikeapp.NavigationService.PLAN_SPEC"
    private const val PLAN_ORDER_KEY = "com.cyrolix.bikeapp.NavigationService.PLAN_ORDER"

    /**
     * Lists every action the receiver handles. An action missing here never reaches onReceive.
     */
    private val filter: IntentFilter
      get() {
        val filter = IntentFilter()
        filter.addAction(PAUSE_ACTION)
        filter.addAction(RESUME_ACTION)
        filter.addAction(FINALIZE)
        filter.addAction(CANCEL_NAVIGATION_ACTION)
        return filter
      }
  }

  enum class SavingStatus {
    SUCCESS,
    TOO_SHORT,
    FAILURE
  }

  /**
   * The snapshot that serviceStatus sends to clients. intent reopens the ride screen for the
   * current state.
   */
  class Status(
    val intent: Intent?,
    val headerId: Long,
    val recordingStatus: RecordingStatus
  )

  /**
   * A bound client gets the service instance itself from this binder.
   */
  inner class NavigationBinder : Binder() {
    val navigationService: NavigationService
      get() = this@NavigationService
  }

  /**
   * Registered without a handler, so onReceive runs on the main thread.
   */
  private val receiver: BroadcastReceiver =
    object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Timber.v("received %s action", action)
        when (action) {
          // Acts only while running. It reports the location as not weak and, for an unfinished
          // ride that already has a location, starts a new segment before stopping updates.
          PAUSE_ACTION -> {
            if (paused == RecordingStatus.RUNNING) {
              trackingUser?.let {
                it.onWeakLocation(false)
                if (!it.finished) {
                  if (it.progress.previous != null) it.progress.startSegment()
                }
              }
              removeListener()
              broadcastState()
            }
          }
          RESUME_ACTION -> {
            // From a manual pause with auto-pause enabled, it stamps manualResumeTime, forces the
            // state to RIDE and emits that state as an AutoPauseEvent. From an auto-pause it
            // cancels the pending auto-stop notification. In both cases updateListener restarts
            // updates and sets RUNNING.
            if (paused == RecordingStatus.PAUSED || paused == RecordingStatus.AUTO_PAUSED) {
              if (paused == RecordingStatus.PAUSED) {
                trackingUser?.let {
                  if (it.autoPauseEnabled) {
                    val state = it.state
                    state.manualResumeTime = SystemClock.elapsedRealtime()
                    state.state = TrackingState.Type.RIDE
                    it.autoPauseEventInput.tryEmit(TrackingUser.AutoPauseEvent(it.state.state))
                  }
                }
              }
              if (paused == RecordingStatus.AUTO_PAUSED) {
                autoStopHandler.removeCallbacks(autoStopNotificationRunnable)
              }
              updateListener()
            }
          }
          // Stops updates and emits TrackingFinished whatever the current state is. Without a
          // tracking user nothing more happens. Otherwise the KPI is logged once the distance
          // reaches 1000, the last location is stored, and the ride is finalized in the
          // background.
          FINALIZE -> {
            removeListener()
            trackingEvent.tryEmit(TrackingEvent.TrackingFinished)
            val currentUser = trackingUser ?: return
            if (currentUser.progress.distance.toInt() >= 1000) {
              AnswersUtils.logEvent(AnswersType.ALL, "TrackingKPI", "TrackedRide")
            }
            currentUser.progress.previous?.let {
              locationPreferences.lastLocation = it
            }
            trackingScope.launch { finalizeRide(currentUser) }
          }
          // Under the navigationManager lock, it cancels navigation and resets the replan
          // timestamp to 0 and the minimum replan interval to 5000.
          CANCEL_NAVIGATION_ACTION -> {
            synchronized(navigationManager) {
              navigationManager.cancelNavigation()
              navigationManager.replanRequestTimestamp = 0L
              navigationManager.minReplanInterval = 5000
            }
            broadcastState()
          }
        }
      }
    }

  val autoStopNotificationRunnable = Runnable {
    navigationNotifier.sendAutoStopNotification()
  }

  private suspend fun finalizeRide(trackingUser: TrackingUser) {
    runFinalizeRide(trackingUser)
  }

  // region Async Plan Handling
  fun onWrappedPlansChanged(result: ApiResult<NavigationData>) {
    if (result is ApiSuccess) {
      val plans = result.data.wrappedPlans
      val navMetadata = result.data.navigationDefinition
      synchronized(navigationManager) {
        val selectedPlan = plans.getPlanByPlanId(navMetadata.planOrder.selected())
        if (selectedPlan == null) {
          Timber.w(
              "Selected plan not available %s in %s",
              navMetadata.planOrder.selected(), plans.responseId)
        } else {
          navigationManager.cancelNavigation()
          navigationManager.plans.value = plans
          navigationManager.progressDistanceAtPlanStart = -1.0
          // Only bike-only or walk-only plans keep the incoming locked flag. For example, a
          // mixed-mode plan with id 5 becomes PlanOrder(intArrayOf(5)) with locked = true.
          navigationManager.navigationDefinitionInput.value =
              if (selectedPlan.isBikeOnly() || selectedPlan.isWalkOnly())
                  navMetadata.copy(planOrder = PlanOrder(intArrayOf(selectedPlan.id)))
              else
                  navMetadata.copy(
                      planOrder = PlanOrder(intArrayOf(selectedPlan.id)), locked = true)
          navigationManager.asyncGraph = navigationManager.scope.async {
              navigationManager.startNavigation(plans, navMetadata)
            }
        }
      }
      // Runs even when the selected plan was missing. It re-registers location updates, which also
      // resumes a paused recording.
      updateListener()
      broadcastState()
    } else if (result is ApiFailure) {
      result.error?.message?.let {
        Timber.d("Replan failed: %s", it)
        navigationEvent.tryEmit(NavigationEvent.RerouteFailed(it))
      }
    }
  }

  /**
   * Fetches the plans again by response id and pairs them with the definition they were requested
   * for.
   */
  private suspend fun requestDataById(
    navigationDefinition: NavigationDefinition
  ): ApiResult<NavigationData> {
    return planRepository.requestPlansById(navigationDefinition.responseId)
      .map { NavigationData(it, navigationDefinition) }
  }

  /**
   * Plans from the recorded locations using the definition's spec. The locations are null when no
   * tracking user exists.
   */
  suspend fun requestReplanData(
    navigationDefinition: NavigationDefinition
  ): ApiResult<NavigationData> {
    return planRepository.requestPlansByPlaces(
        trackingUser?.progress?.recordedLocations, navigationDefinition.planSpec)
      .map(ReplanDataMapper(navigationDefinition))
  }
  // endregion

  // NavigationServiceApi interface
  override fun markerLocation(): Flow<MarkerData?> =
    userLocationManager.markerLocation
      .combine(userLocationManager.bearingManager.markerBearing) { baseLocation, bearing ->
        return@combine baseLocation?.copy(bearing = bearing.toDouble())
      }
      .flowOn(Dispatchers.IO)

  /**
   * Emits once both the camera location and the map bearing have a value, and again whenever
   * either changes. The bearing is widened to Double.
   */
  override fun cameraData(): Flow<CameraData> =
    userLocationManager.cameraLocation
      .combine(userLocationManager.bearingManager.mapBearing) { baseLocation, bearing ->
        CameraData(baseLocation.lat, baseLocation.lon, bearing.toDouble())
      }
      .flowOn(Dispatchers.IO)

  override fun navigationData(): Flow<NavigationData?> = navigationManager.navigationData

  override fun instructionData(): Flow<InstructionData> = navigationManager.instructions

  /**
   * Merges navigation events, speech-data errors wrapped by SpeechDataMissingFlow, and the
   * service's own reroute failures into one stream.
   */
  override fun navigationEvents(): Flow<NavigationEvent> =
    merge(
      navigationManager.events,
      SpeechDataMissingFlow(navigationNotifier.speechErrors),
      navigationEvent
    )
  // end NavigationServiceApi interface
}
