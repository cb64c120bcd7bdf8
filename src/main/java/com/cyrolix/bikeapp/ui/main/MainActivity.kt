/*
 * Hosts the app's main navigation graph and turns each launch intent into screens. onCreate reads
 * geo: URIs, page and inner-tab extras, and guide, planner, tracking and sign-in requests, plus
 * in-app deep-link actions. It then drives the NavController through setPage or direct navigate
 * calls. The companion builds those intents: handlers annotated with DeepAppLink or DeepWebLink
 * map path placeholders onto the EXTRA_ and DEEPLINK_ keys or onto an ACTION_DEEPLINK_ action, and
 * onCreate reads the same keys back, so a key renamed on one side must change on the other.
 * onStart and onStop pair a single location request with a Firebase auth listener, and onStart
 * also runs the feedback, contact-us and login-reminder prompts.
 */
package com.cyrolix.bikeapp.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.google.android.gms.internal.measurement.zzbg
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.FirebaseAuth
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.core.premium.SubscriptionManager
import com.cyrolix.bikeapp.core.utils.liveevent.EventObserver
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.FriendsEngine
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository
import com.cyrolix.bikeapp.databinding.ActivityMainBinding
import com.cyrolix.bikeapp.di.module.router.DeepAppLink
import com.cyrolix.bikeapp.di.module.router.DeepWebLink
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.location.tools.GeoIntentParser
import com.cyrolix.bikeapp.manager.promotion.PromotionManager
import com.cyrolix.bikeapp.ops.CloseAppListener
import com.cyrolix.bikeapp.ops.RequiredUpdateDownloadListener
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.LeaderboardPeople
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.preferences.FeedbackPreferences
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.ui.activities.StartActivity
import com.cyrolix.bikeapp.ui.games.disciplines.BadgesViewModel
import com.cyrolix.bikeapp.ui.main.HomeFragment.Tab
import com.cyrolix.bikeapp.ui.user.loginreminder.LoginReminderFragment
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners.InnerTab
import com.cyrolix.bikeapp.ui.main.home.MessagesViewModel
import com.cyrolix.bikeapp.ui.ride.RideActivity
import com.cyrolix.bikeapp.ui.user.LoginFlow
import com.cyrolix.bikeapp.ui.user.SmartFeedbackDialogs
import com.cyrolix.bikeapp.ui.user.subscription.HeroUpdateEngine
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import com.cyrolix.ucdublin.R

import dagger.internal.DoubleCheck

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.ArrayList
import java.util.LinkedHashSet
import kotlin.coroutines.startCoroutine

import timber.log.Timber

/**
 * Inherits its start-up checks from StartActivity and implements AnalyticsScreen through screenId.
 * When the inherited onCreate throws StartInterruptedException, this activity sets up nothing
 * further.
 */
class MainActivity : StartActivity(), AnalyticsScreen {

    /**
     * Injected ViewModel factory, assigned in onCreate before any ViewModelProvider call that uses
     * it.
     */
    lateinit var factory: ViewModelFactory
    /**
     * Receives the single fix requested in onStart. The same instance must be passed to
     * removeLocationUpdates in onStop for that request to be cancelled.
     */
    val locationCallback: LocationCallback = MainActivityLocationCallback(this)
    /**
     * Added to mAuth in every onStart and removed in onStop, so it only hears auth changes while
     * the activity is visible.
     */
    val authStateListener: FirebaseAuth.AuthStateListener = AuthStateUserIdUpdater(this)
    /**
     * Assigned in onCreate, which the lifecycle always runs before the onStart and onStop that use
     * it.
     */
    lateinit var locationClient: FusedLocationProviderClient
    /**
     * Used only to re-check location settings when the settings-resolution result in
     * onActivityResult is not RESULT_OK.
     */
    lateinit var settingsClient: SettingsClient

    lateinit var subscriptionManager: SubscriptionManager

    lateinit var mAuth: FirebaseAuth

    lateinit var binding: ActivityMainBinding
    /**
     * All navigation in this activity, from setPage to the deep-link branches, goes through this
     * controller.
     */
    lateinit var navController: NavController

    lateinit var authStateViewModel: AuthStateViewModel
    lateinit var messagesViewModel: MessagesViewModel
    lateinit var badgesViewModel: BadgesViewModel

    lateinit var loginFlow: LoginFlow

    /**
     * True until the first onStart. That first start only runs checkSmartFeedback; the contact-us
     * dialog is considered from the second start on.
     */
    var firstStart = true
    /**
     * Registered as a field initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires. It is launched from onCreate when
     * EXTRA_START_TRACKING is set, and the granted flag goes to MainActivityCallbacks.
     */
    val startTrackingLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActivityCallbacks(this) as ActivityResultCallback<Boolean>)
    lateinit var smartFeedbackDialogs: SmartFeedbackDialogs

    lateinit var locationPreferences: LocationPreferences
    lateinit var promotionManager: PromotionManager
    lateinit var featureDiscoveryRepository: FeatureDiscoveryRepository

    lateinit var heroUpdateEngine: HeroUpdateEngine
    lateinit var friendsEngine: FriendsEngine

    /**
     * Handles only REQUEST_CHECK_SETTINGS; results for other request codes just go to the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CHECK_SETTINGS) {
            // RESULT_OK means the location-settings resolution was accepted, so tracking starts at
            // once. Any other result re-checks the current settings and lets the success or
            // failure listener decide what follows.
            when (resultCode) {
                RESULT_OK -> {
                    startTrackingActivity()
                }
                else -> {
                    val checkSettings = settingsClient.checkLocationSettings(GoogleServicesUtils.createCurrentStateRequest())
                    // The activity-scoped overloads drop these listeners when the activity stops,
                    // so a late task result does not reach a stopped screen.
                    checkSettings.addOnSuccessListener(this, LocationSettingsSuccessListener(this))
                    checkSettings.addOnFailureListener(this, LocationSettingsFailureListener(this))
                }
            }
        }
    }

    override fun onBackPressed() {
        supportFragmentManager
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and before inflation so the views pick up
        // its attributes.
        setTheme(R.style.FullRoundingAppTheme)
        try {
            // If StartActivity aborts the launch with StartInterruptedException, onCreate returns
            // at once: no layout, injection or intent handling takes place.
            super.onCreate(savedInstanceState)
        } catch (e: StartActivity.StartInterruptedException) {
            return
        }

        // The layout must be set before the NavHostFragment lookup further down, which finds the
        // fragment by R.id.main_nav_host_fragment inside this content.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The fields inherited from StartActivity are filled by hand from the component here,
        // after super.onCreate has already run.
        val bikeAppComponent = (application as BikeAppComponentHost).component as DaggerBikeAppComponent
        // StartActivity dependencies
        versionPreferences = bikeAppComponent.provideVersionPreferencesProvider.get()
        hintPreferences = bikeAppComponent.provideHintPreferencesProvider.get()
        super.ridePreferences = bikeAppComponent.provideRidePreferencesProvider.get()
        super.feedbackPreferences = bikeAppComponent.provideFeedbackPreferencesProvider.get()
        userPreferences = bikeAppComponent.provideUserPreferencesProvider.get()
        // DoubleCheck.lazy defers creating the record saver until its first get and then returns
        // that same instance on later calls.
        recordSaver = DoubleCheck.lazy(bikeAppComponent.recordSaverProvider)
        cycleNowApi = bikeAppComponent.provideCycleNowApiProvider.get()
        zonesChecker = bikeAppComponent.zonesCheckerProvider.get()
        executorService = bikeAppComponent.provideExecutorServiceProvider.get()
        deviceRegistrationEngine = bikeAppComponent.deviceRegistrationEngineProvider.get()
        super.cycleNowWork = bikeAppComponent.cycleNowWork()
        super.authProvider = bikeAppComponent.provideAuthProvider.get()
        paywallPreferences = bikeAppComponent.providePaywallPreferencesProvider.get()
        loginReminderPreferences = bikeAppComponent.provideLoginReminderPreferencesProvider.get()
        areaDownloader = bikeAppComponent.areaDownloader()
        userInfoRepository = bikeAppComponent.userInfoRepositoryProvider.get()
        userStatsPreferences = bikeAppComponent.userStatsPreferences()
        persistentFeaturesRepository = bikeAppComponent.persistentFeaturesRepositoryProvider.get()

        // MainActivity dependencies
        locationPreferences = bikeAppComponent.provideLocationPreferencesProvider.get()
        factory = bikeAppComponent.viewModelFactory()
        loginFlow = bikeAppComponent.loginFlow()
        bikeAppComponent.provideUserPreferencesProvider.get()

        ridePreferences = bikeAppComponent.provideRidePreferencesProvider.get()
        feedbackPreferences = bikeAppComponent.provideFeedbackPreferencesProvider.get()
        heroUpdateEngine = bikeAppComponent.heroUpdateEngineProvider.get()
        friendsEngine = bikeAppComponent.friendsEngineProvider.get()

        cycleNowWork = bikeAppComponent.cycleNowWork()
        authProvider = bikeAppComponent.provideAuthProvider.get()
        promotionManager = bikeAppComponent.promotionManagerProvider.get()
        subscriptionManager = zzbg()
        featureDiscoveryRepository = bikeAppComponent.featureDiscoveryRepository()

        // Registers this activity with the login flow under the same id that screenId returns.
        loginFlow.registerActivity(this, MainActivityScreenId)
        // The cast throws if the container holds anything other than a NavHostFragment.
        navController = (supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as androidx.navigation.fragment.NavHostFragment).navController

        // These clients serve the location request in onStart, its removal in onStop and the
        // settings re-check in onActivityResult.
        locationClient = LocationServices.getFusedLocationProviderClient(this)
        settingsClient = LocationServices.getSettingsClient(this)
        mAuth = FirebaseAuth.getInstance()

        val intent = intent
        Timber.d("Parsing geo intent: %s", intent.data)

        // Only intents that carry data and use the geo scheme are parsed; anything else leaves geo
        // null.
        val geo: GeoIntentParser.Result? = if (intent.data != null && "geo" == intent.scheme) {
            val uriString = intent.data.toString()
            Timber.d(uriString)
            val decoded = Uri.decode(uriString) ?: "EMPTY"
            Timber.d("decode %s", decoded)
            // "geo:?q=lat,lon" form
            val queryCoordinatesMatch = Regex("geo:\\?q=([-\\d.]+,\\s*[-\\d.]+)").find(decoded)
            // "geo:lat,lon" form, optionally followed by zoom and query parameters
            val coordinatesMatch = Regex("geo:(.+?,[^?(]+)").find(decoded)
            // The geo:?q= form wins when both patterns match, and it keeps only the coordinates,
            // with no zoom or query. For geo:?q=48.1,11.5 the capture is 48.1,11.5, although the
            // second pattern would also match.
            if (queryCoordinatesMatch != null) {
                val location = GeoIntentParser.parse(queryCoordinatesMatch.groupValues[1])
                if (location != null) {
                    GeoIntentParser.Result(location, null, null)
                } else {
                    null
                }
            } else if (coordinatesMatch != null) {
                // The capture runs from after geo: up to the first ? or ( that follows a comma. So
                // geo:48.1,11.5?z=12 and geo:48.1,11.5(Cafe) both give 48.1,11.5.
                val location = GeoIntentParser.parse(coordinatesMatch.groupValues[1])
                if (location != null) {
                    Timber.d("%s", location)
                    // Zoom is read only when it directly follows a ?, as in ?z=12. A z placed
                    // after another parameter, as in ?q=x&z=12, does not match, and zoom stays
                    // null.
                    val zoomMatch = Regex("\\?z=(\\d+)").find(decoded)
                    val zoom: Int? = if (zoomMatch != null) {
                        val zoomValue = zoomMatch.groupValues[1]
                        Timber.d("z: %s", zoomValue)
                        zoomValue.toInt()
                    } else {
                        null
                    }
                    // The query runs up to the next ? or &. Because decoding happened first,
                    // geo:0,0?q=Main%20St yields Main St.
                    val queryMatch = Regex("q=([^?&]+)").find(decoded)
                    val query: String? = if (queryMatch != null) {
                        val queryValue = queryMatch.groupValues[1]
                        Timber.d("q: %s", queryValue)
                        queryValue
                    } else {
                        null
                    }
                    GeoIntentParser.Result(location, zoom, query)
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }

        // The results are written back into this same intent as extras. The page, map-location and
        // query reads below then pick them up as if the sender had set them.
        if (geo != null) {
            intent.putExtra(EXTRA_PAGE, Tab.Map)

            // Coordinates are stored only when neither is exactly 0.0; otherwise only the query,
            // if any, is stored. A location with either coordinate at 0.0, as from geo:0,0?q=Main
            // St, therefore opens the map on a search rather than a position.
            if (geo.location.lat != 0.0 && geo.location.lon != 0.0) {
                intent.putExtra(EXTRA_MAP_LAT, geo.location.lat)
                intent.putExtra(EXTRA_MAP_LON, geo.location.lon)
                val zoom = geo.zoom
                if (zoom != null) {
                    intent.putExtra(EXTRA_MAP_ZOOM, zoom.toDouble())
                }
            } else {
                val query = geo.query
                if (query != null) {
                    intent.putExtra(EXTRA_QUERY, query)
                }
            }
        }
        // A messaging-notification id on the intent is marked read as soon as the activity is
        // created.
        intent.getStringExtra(EXTRA_MESSAGING_NOTIFICATION_ID)?.let {
            cycleNowWork.markNotificationRead(it)
        }

        // getSerializableExtra returns null when EXTRA_PAGE is absent, so page ends up null and no
        // setPage runs for it below. Page keeps Tab.Default only if reading the first extra
        // throws.
        var page: Tab? = Tab.Default
        var innerTab: InnerTab? = null
        try {
            page = intent.getSerializableExtra(EXTRA_PAGE) as Tab?
            innerTab = intent.getSerializableExtra(EXTRA_INNER_TAB) as InnerTab?
        } catch (e: BadParcelableException) {
            // A bad parcel is logged, and the launch carries on with whatever was read before the
            // failure.
            Timber.w(e)
        }

        // sign in activity
        if (intent.hasExtra(EXTRA_SIGNIN) &&
            intent.getBooleanExtra(EXTRA_SIGNIN, false) &&
            !authProvider.isLoggedIn
        ) {
            // Runs only when the sign-in flag is true and authProvider reports no logged-in user.
            // startCoroutine runs the login flow on this thread until its first suspension, and
            // MainActivityLoginContinuation receives the outcome.
            suspend { this.loginFlow.openLoginFlow(this, false, false, false) }
                .startCoroutine(MainActivityLoginContinuation(this))
        }

        if (intent.hasExtra(EXTRA_MAP_LAT) && intent.hasExtra(EXTRA_MAP_LON)) {
            // Double.MAX_VALUE marks a missing coordinate. Zoom falls back to 14.0 when
            // EXTRA_MAP_ZOOM is absent, as for a geo: URI without a z parameter.
            val lat = intent.getDoubleExtra(EXTRA_MAP_LAT, Double.MAX_VALUE)
            val lon = intent.getDoubleExtra(EXTRA_MAP_LON, Double.MAX_VALUE)
            val zoom = intent.getDoubleExtra(EXTRA_MAP_ZOOM, 14.0)
            if (lat != Double.MAX_VALUE && lon != Double.MAX_VALUE) {
                // This stores the position as the last map location rather than navigating
                // anywhere. The remaining CameraPosition arguments are -1.0, -1.0 and null.
                locationPreferences.setLastMapLocation(CameraPosition(LatLng(lat, lon), zoom, -1.0, -1.0, null))
            }
        }

        // A section id takes precedence over a section URL; with neither present, the categorized
        // guide opens.
        if (intent.hasExtra(EXTRA_OPEN_GUIDE) && intent.getBooleanExtra(EXTRA_OPEN_GUIDE, false)) {
            val sectionId = intent.getStringExtra(EXTRA_GUIDE_SECTION_ID)
            // Both guide extras are removed once read, so a later read of this intent finds
            // neither of them. EXTRA_OPEN_GUIDE itself stays on the intent.
            intent.removeExtra(EXTRA_GUIDE_SECTION_ID)

            val guideSectionUrl = intent.getStringExtra(EXTRA_GUIDE_SECTION_URL)
            intent.removeExtra(EXTRA_GUIDE_SECTION_URL)

            if (sectionId != null) {
                val bundle = Bundle()
                bundle.putString("sectionId", sectionId)
                bundle.putString("sectionUrl", null)
                navController.navigate(R.id.action_web_section_detail_by_id, bundle, null)
            } else if (guideSectionUrl != null) {
                val bundle = Bundle()
                bundle.putString("sectionId", null)
                bundle.putString("sectionUrl", guideSectionUrl)
                navController.navigate(R.id.action_web_section_detail_by_url, bundle, null)
            } else {
                navController.navigate(R.id.actionGuideCategorized, Bundle(), null)
            }
        }

        authStateViewModel = ViewModelProvider(this).get(AuthStateViewModel::class.java)
        // MessagesViewModel and BadgesViewModel need the injected factory, while
        // AuthStateViewModel above is built by the default factory.
        messagesViewModel = ViewModelProvider(this, factory).get(MessagesViewModel::class.java)
        badgesViewModel = ViewModelProvider(this, factory).get(BadgesViewModel::class.java)

        // Sets ICON_TRACKING_DISMISSED, shows the map tab and requests fine location; the
        // permission result goes to MainActivityCallbacks.
        if (intent.getBooleanExtra(EXTRA_START_TRACKING, false)) {
            featureDiscoveryRepository.preferences.preferences.edit().putBoolean("ICON_TRACKING_DISMISSED", true).apply()
            setPage(Tab.Map)
            startTrackingLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // Runs after the guide navigation above, so setPage pushes the home
        // destination on top of it.
        if (page != null) {
            // Planner data takes two paths. A Map page pushes home and then opens the planner
            // destination directly, while a Planner page hands the spec to setPage.
            val planSpec = intent.getParcelableExtra<PlanSpecification>(EXTRA_PLAN_SPEC)
            val reportId = intent.getStringExtra(EXTRA_REPORT)
            val query = intent.getStringExtra(EXTRA_QUERY)
            if (page == Tab.Map && planSpec != null) {
                val startSearch = intent.getBooleanExtra(EXTRA_START_SEARCH, false)
                // The two branches differ only in startPlan, which mirrors EXTRA_START_SEARCH.
                // buildPlannerIntent with startSearch true therefore reaches the planner with
                // startPlan true.
                if (startSearch) {
                    setPage(Tab.Map)
                    val bundle = Bundle()
                    bundle.putParcelable("planSpec", planSpec)
                    bundle.putString("sourceScreen", null)
                    bundle.putBoolean("startPlan", true)
                    bundle.putBoolean("isTab", false)
                    navController.navigate(R.id.action_planner, bundle, null)
                } else {
                    setPage(Tab.Map)
                    val bundle = Bundle()
                    bundle.putParcelable("planSpec", planSpec)
                    bundle.putString("sourceScreen", null)
                    bundle.putBoolean("startPlan", false)
                    bundle.putBoolean("isTab", false)
                    navController.navigate(R.id.action_planner, bundle, null)
                }
            } else if (page == Tab.Planner && planSpec != null) {
                setPage(Tab.Planner, planSpecification = planSpec, innerTab = innerTab)
            } else {
                // Every other page, including Planner without a spec, goes to setPage together
                // with the report id, query and inner tab read from the intent.
                setPage(page, reportId = reportId, query = query, innerTab = innerTab)
            }
        }

        // Created before the first onStart, which calls checkSmartFeedback on it.
        smartFeedbackDialogs = SmartFeedbackDialogs(this, feedbackPreferences, userStatsPreferences)
        // These observers are bound to this activity's lifecycle, so they receive values only
        // while it is started and are removed when it is destroyed.
        messagesViewModel.messages.observe(this, MainActivityExternalSyntheticLambda4(this))
        badgesViewModel.badges.observe(this, MainActivityObserver(this))
        heroUpdateEngine.extensionEvent.observe(this, EventObserver(FlavorApiCompanionHandler(this) as (String) -> Unit))
        heroUpdateEngine.purchaseSyncEvent.observe(this, EventObserver(PurchaseSyncHandler(this) as (String) -> Unit))

        authStateViewModel.userId.observe(this, MergedObserver(this))

        // The listener receives the intent as it stands now, including the extras added above. It
        // is activity-scoped, so it is dropped when the activity stops.
        RemoteConfigManager.fetchAndActivate().addOnSuccessListener(this, RemoteConfigOrAccountLinkSuccessListener(this, intent))

        // Navigate to the screen requested by an in-app deep link action
        val uid = authProvider.uid
        // Only the intent action selects a deep-link target, and the companion handlers set these
        // actions. Each branch navigates after any setPage call made above.
        when (intent.action) {
            ACTION_DEEPLINK_CHALLENGES -> {
                navController.navigate(MainGraphDirections.actionAllChallenges())
            }
            ACTION_DEEPLINK_BADGE_DETAIL -> {
                val badgeId = intent.getStringExtra(DEEPLINK_BADGE_DETAIL_ID)
                // The badge detail needs both a badge id and a signed-in uid; without either, only
                // a warning is logged.
                if (badgeId != null && uid != null) {
                    navController.navigate(MainGraphDirections.actionDisciplineDetail(uid, badgeId, null, null, 0, null))
                } else {
                    Timber.w("Invalid Deep Link: Badge detail")
                }
            }
            ACTION_DEEPLINK_COMPETITIONS_IF_SIGN_IN -> {
                val competitionId = intent.getStringExtra(DEEPLINK_COMPETITION_ID)
                val competitionUserId = intent.getStringExtra(DEEPLINK_USER_ID)
                // deepLinkIntentSignUp fills both extras with INVALID_DEEPLINK_PARAMETER when its
                // query lacks c or u. Such links still pass this check and navigate with that
                // placeholder.
                if (competitionId != null && competitionUserId != null) {
                    val bundle = Bundle()
                    bundle.putString("competitionToSignIn", competitionId)
                    bundle.putString("competitionUserId", competitionUserId)
                    navController.navigate(R.id.actionAllCompetitions, bundle, null)
                } else {
                    Timber.w("Invalid Deep Link: Competitions if sign in")
                }
            }
            ACTION_DEEPLINK_LEADERBOARDS -> {
                // When parse yields null, as for a missing extra, period falls back to ALL_TIME
                // and people to EVERYONE.
                val period = LeaderboardPeriod.parse(intent.getStringExtra(DEEPLINK_LEADERBOARD_PERIOD)) ?: LeaderboardPeriod.ALL_TIME
                val people = LeaderboardPeople.parse(intent.getStringExtra(DEEPLINK_LEADERBOARD_PEOPLE)) ?: LeaderboardPeople.EVERYONE
                val filters = Leaderboard.LeaderboardFilters(people, period)
                val bundle = Bundle()
                bundle.putParcelable("filters", filters)
                navController.navigate(R.id.actionRankings, bundle, null)
            }
            ACTION_DEEPLINK_TRIP_DETAIL -> {
                try {
                    val tripId = intent.getStringExtra(DEEPLINK_TRIP_ID)
                    if (tripId != null) {
                        val bundle = Bundle()
                        // The trip id travels as a string. A non-numeric id such as abc throws
                        // NumberFormatException, which is logged, and no navigation happens.
                        bundle.putLong("tripId", tripId.toLong())
                        navController.navigate(R.id.actionTripDetail, bundle, null)
                    }
                } catch (e: NumberFormatException) {
                    Timber.w(e)
                }
            }
            ACTION_DEEPLINK_CHALLENGE_DETAIL -> {
                val challengeId = intent.getStringExtra(DEEPLINK_CHALLENGE_ID)
                if (challengeId != null) {
                    navController.navigate(MainGraphDirections.actionChallengeDetail(challengeId))
                } else {
                    Timber.w("Invalid Deep Link: Challenge detail")
                }
            }
            ACTION_DEEPLINK_COMPETITIONS -> {
                navController.navigate(MainGraphDirections.actionAllCompetitions(null))
            }
            ACTION_DEEPLINK_COMPETITION_SIGN_IN -> {
                val competitionId = intent.getStringExtra(DEEPLINK_COMPETITION_ID)
                if (competitionId != null) {
                    navController.navigate(MainGraphDirections.actionAllCompetitions(competitionId))
                } else {
                    Timber.w("Invalid Deep Link: Competition sign in")
                }
            }
            ACTION_DEEPLINK_LEADERBOARD_DETAIL -> {
                val period = LeaderboardPeriod.parse(intent.getStringExtra(DEEPLINK_LEADERBOARD_PERIOD)) ?: LeaderboardPeriod.ALL_TIME
                val people = LeaderboardPeople.parse(intent.getStringExtra(DEEPLINK_LEADERBOARD_PEOPLE)) ?: LeaderboardPeople.EVERYONE
                val leaderboardId = intent.getStringExtra(DEEPLINK_LEADERBOARD_ID)
                // Period and people fall back as in the leaderboards branch; only a missing
                // leaderboard id blocks navigation.
                if (leaderboardId != null) {
                    val filters = Leaderboard.LeaderboardFilters(people, period)
                    val bundle = Bundle()
                    bundle.putString("leaderboardId", leaderboardId)
                    bundle.putParcelable("filters", filters)
                    navController.navigate(R.id.actionRankingDetail, bundle, null)
                } else {
                    Timber.w("Invalid Deep Link: Leaderboard detail")
                }
            }
        }
    }

    /**
     * Handles an intent delivered to the already running activity. Only the page and inner tab are
     * read here; deep-link actions, geo data and the map, guide, tracking and sign-in extras are
     * acted on only in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls, including the two below, see the new intent
        // instead of the launch intent.
        setIntent(intent)
        val page = getIntent().getSerializableExtra(EXTRA_PAGE) as Tab?
        val innerTab = getIntent().getSerializableExtra(EXTRA_INNER_TAB) as InnerTab? ?: InnerTab.DEFAULT
        // An intent without EXTRA_PAGE changes nothing on screen.
        if (page != null) {
            setPage(page, innerTab = innerTab)
        }
    }

    /**
     * The same id is used to register with loginFlow in onCreate.
     */
    override val screenId: String
        get() = MainActivityScreenId

    /**
     * The lint warning is suppressed because a missing permission is handled by catching
     * SecurityException below.
     */
    @SuppressLint("MissingPermission")
    override fun onStart() {
        super.onStart()
        try {
            GoogleServicesUtils.checkPermissionAlreadyGranted(this)
            // Asks for one balanced-power fix. setNumUpdates(1) ends the request after a single
            // update, and setExpirationDuration ends it after 60 000 ms if no update arrives.
            locationClient.requestLocationUpdates(
                LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(10 * 60 * 1000L)
                    .setExpirationDuration(60 * 1000L)
                    .setNumUpdates(1),
                locationCallback,
                mainLooper
            )
        } catch (e: SecurityException) {
            // A SecurityException from the permission check or the request only skips the location
            // fix; the rest of onStart still runs.
            Timber.i(e, "Location permission not yet granted.")
        }

        // On the first start the result of checkSmartFeedback is ignored. On later starts, a false
        // result lets the contact-us dialog be considered.
        if (firstStart) {
            smartFeedbackDialogs.checkSmartFeedback()
            firstStart = false
        } else if (!smartFeedbackDialogs.checkSmartFeedback()) {
            // Offer the contact-us dialog once the user has planned at least twice
            val dialogs = smartFeedbackDialogs
            Timber.v(
                "checkContactUsDialog: plans = %d, displayed = %s",
                dialogs.statsPreferences.planningCount,
                dialogs.feedbackPreferences.preferences.getBoolean("contact-us-displayed", false)
            )
            // Example: planningCount 2 with the flag unset shows the dialog. The flag is written
            // before the dialog appears, so this code offers it at most once, even when it is
            // dismissed.
            if (dialogs.statsPreferences.planningCount >= 2 &&
                !dialogs.feedbackPreferences.preferences.getBoolean("contact-us-displayed", false)
            ) {
                dialogs.feedbackPreferences.preferences.edit().putBoolean("contact-us-displayed", true).apply()
                MaterialAlertDialogBuilder(dialogs.context)
                    .setMessage(R.string.smart_feedback_contact_us)
                    .setPositiveButton(R.string.smart_feedback_contact_us_positive_action, RequiredUpdateDownloadListener(dialogs))
                    .setNegativeButton(R.string.smart_feedback_contact_us_negative_action, CloseAppListener(dialogs))
                    .show()
            }
        }

        // A guest back on the home screen after as many finished rides as the remote interval is
        // reminded once to sign in, and the rides are counted anew.
        val reminder = loginReminderPreferences.preferences
        // A missing TRACKING_INTERVAL reads as 0, which turns the reminder off. Example: for a
        // guest with interval 3 and count 3, the count is reset to 0 and LoginReminderFragment is
        // shown.
        val interval = reminder.getInt("TRACKING_INTERVAL", 0)
        if (!authProvider.isLoggedIn && interval > 0 && reminder.getInt("TRACKING_COUNT", 0) >= interval) {
            reminder.edit().putInt("TRACKING_COUNT", 0).apply()
            LoginReminderFragment().show(supportFragmentManager, null)
        }

        // Added on every start and removed in onStop, which keeps additions and removals paired.
        mAuth.addAuthStateListener(authStateListener)
    }

    override fun onStop() {
        super.onStop()
        locationClient.removeLocationUpdates(locationCallback)
        // FirebaseAuth.getInstance() returns the default-app instance that mAuth also holds, so
        // this removes the listener added in onStart.
        FirebaseAuth.getInstance().removeAuthStateListener(authStateListener)
    }

    /**
     * JvmOverloads gives Java callers overloads for the trailing defaults. Every call navigates
     * through actionHome; a null page becomes Tab.Default and a null inner tab becomes
     * InnerTab.DEFAULT.
     */
    @JvmOverloads
    fun setPage(
        page: Tab?,
        reportId: String? = null,
        query: String? = null,
        planSpecification: PlanSpecification? = null,
        innerTab: InnerTab? = null
    ) {
        val tabInner = innerTab ?: InnerTab.DEFAULT
        val p = page ?: Tab.Default
        navController.navigate(MainGraphDirections.actionHome(p, reportId, query, planSpecification, tabInner))
    }

    /**
     * The tracking flag is stored and the start event logged before RideActivity is launched.
     * onActivityResult calls this when the location-settings result is OK.
     */
    fun startTrackingActivity() {
        ridePreferences.setTrackingRunning(true)
        AnswersUtils.logEvent(AnalyticsEvents.TrackingStart)
        startActivity(RideActivity.buildTrackingIntent(this, true, false))
    }

    companion object {

        const val MainActivityScreenId = "MainMap"
        /**
         * Request code matched in onActivityResult. The location-settings resolution must be
         * started with this code for its result to reach the tracking branch.
         */
        const val REQUEST_CHECK_SETTINGS = 2007

        /**
         * Extra keys written by the companion builders and read back in onCreate and onNewIntent.
         * Changing a key leaves intents already built with the old key unread.
         */
        const val EXTRA_PAGE = "com.cyrolix.bikeapp.ui.main.MainActivity.PAGE"
        const val EXTRA_INNER_TAB = "inner-tab"
        const val EXTRA_SIGNIN = "com.cyrolix.bikeapp.ui.main.MainActivity.SIGNIN"
        const val EXTRA_OPEN_GUIDE = "com.cyrolix.bikeapp.ui.main.MainActivity.OPEN_GUIDE"
        const val EXTRA_GUIDE_SECTION_ID = "com.cyrolix.bikeapp.ui.main.MainActivity.GUIDE_SECTION_ID"
        const val EXTRA_GUIDE_SECTION_URL = "com.cyrolix.bikeapp.ui.main.MainActivity.GUIDE_SECTION_URL"

        const val EXTRA_START_TRACKING = "com.cyrolix.bikeapp.ui.main.MainActivity.START_TRACKING"
        const val EXTRA_PLAN_SPEC = "com.cyrolix.bikeapp.ui.main.MainActivity.PLAN_SPEC"
        const val EXTRA_START_SEARCH = "com.cyrolix.bikeapp.ui.main.MainActivity.START_SEARCH"
        const val EXTRA_REPORT = "com.cyrolix.bikeapp.ui.main.MainActivity.REPORT"
        const val EXTRA_QUERY = "com.cyrolix.bikeapp.ui.main.MainActivity.QUERY"
        const val EXTRA_MAP_LAT = "com.cyrolix.bikeapp.ui.main.MainActivity.MAP_LAT"
        const val EXTRA_MAP_LON = "com.cyrolix.bikeapp.ui.main.MainActivity.MAP_LON"
        const val EXTRA_MAP_ZOOM = "com.cyrolix.bikeapp.ui.main.MainActivity.MAP_ZOOM"

        const val EXTRA_NOTIFICATION = "com.cyrolix.bikeapp.ui.main.MainActivity.NOTIFICATION"
        /**
         * onCreate reads this key to mark the messaging notification as read.
         */
        const val EXTRA_MESSAGING_NOTIFICATION_ID = "com.cyrolix.bikeapp.notifications.MessagingService.NOTIFICATION_ID"

        /**
         * Actions checked by the when block at the end of onCreate; onNewIntent ignores them.
         */
        const val ACTION_DEEPLINK_BADGE_DETAIL = "ACTION_DEEPLINK_BADGE_DETAIL"
        const val ACTION_DEEPLINK_CHALLENGE_DETAIL = "ACTION_DEEPLINK_CHALLENGE_DETAIL"
        const val ACTION_DEEPLINK_CHALLENGES = "ACTION_DEEPLINK_CHALLENGES"
        const val ACTION_DEEPLINK_COMPETITIONS = "ACTION_DEEPLINK_COMPETITIONS"
        const val ACTION_DEEPLINK_COMPETITIONS_IF_SIGN_IN = "ACTION_DEEPLINK_COMPETITIONS_IF_SIGN_IN"
        const val ACTION_DEEPLINK_COMPETITION_SIGN_IN = "ACTION_DEEPLINK_COMPETITION_SIGN_IN"
        const val ACTION_DEEPLINK_LEADERBOARD_DETAIL = "ACTION_DEEPLINK_LEADERBOARD_DETAIL"
        const val ACTION_DEEPLINK_LEADERBOARDS = "ACTION_DEEPLINK_LEADERBOARDS"
        const val ACTION_DEEPLINK_TRIP_DETAIL = "ACTION_DEEPLINK_TRIP_DETAIL"

        /**
         * Extra keys that carry the deep-link parameters belonging to those actions.
         */
        const val DEEPLINK_BADGE_DETAIL_ID = "DEEPLINK_BADGE_DETAIL_ID"
        const val DEEPLINK_CHALLENGE_ID = "DEEPLINK_CHALLENGE_ID"
        const val DEEPLINK_COMPETITION_ID = "DEEPLINK_COMPETITION_ID"
        const val DEEPLINK_USER_ID = "DEEPLINK_USER_ID"
        const val DEEPLINK_LEADERBOARD_ID = "DEEPLINK_LEADERBOARD_ID"
        const val DEEPLINK_LEADERBOARD_PEOPLE = "DEEPLINK_LEADERBOARD_PEOPLE"
        const val DEEPLINK_LEADERBOARD_PERIOD = "DEEPLINK_LEADERBOARD_PERIOD"
        const val DEEPLINK_TRIP_ID = "DEEPLINK_TRIP_ID"

        /**
         * Placeholder that deepLinkIntentSignUp stores in both competition extras when the web
         * link lacks c or u.
         */
        const val INVALID_DEEPLINK_PARAMETER = "BADDEEPLINK"

        /**
         * With a null tab no EXTRA_PAGE is set, so onCreate reads a null page and calls no setPage
         * for it.
         */
        @JvmStatic
        fun buildOpenTabIntent(context: Context, tab: Tab?): Intent {
            val intent = Intent(context, MainActivity::class.java)
            if (tab != null) {
                intent.putExtra(EXTRA_PAGE, tab)
            }
            return intent
        }

        /**
         * Always targets Tab.Map, so onCreate takes its Map-with-spec branch. startSearch becomes
         * the startPlan argument of the planner destination.
         */
        @JvmStatic
        fun buildPlannerIntent(context: Context, planSpec: PlanSpecification, startSearch: Boolean): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_PAGE, Tab.Map)
            intent.putExtra(EXTRA_PLAN_SPEC, planSpec)
            intent.putExtra(EXTRA_START_SEARCH, startSearch)
            return intent
        }

// DEEPLINKS

        @JvmStatic
        @DeepAppLink("map/{lat}/{lon}", "map/{lat}/{lon}/{zoom}")
        fun deepLinkIntentMap(context: Context, extras: Bundle): Intent {
            // Path placeholders arrive as strings in extras, and zoom defaults to
            // 14.0f.toString(), which is 14.0. Example: map/48.1/11.5 gives lat 48.1, lon 11.5 and
            // zoom 14.0. Any non-numeric value falls back to a plain map tab.
            val tab = Tab.Map
            val lat = extras.getString("lat")
            val lon = extras.getString("lon")
            val zoom = extras.getString("zoom", 14.0f.toString())
            if (lat != null && lon != null) {
                try {
                    val latD = lat.toDouble()
                    val lonD = lon.toDouble()
                    val zoomD = zoom.toDouble()
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtra(EXTRA_PAGE, tab)
                    intent.putExtra(EXTRA_MAP_LAT, latD)
                    intent.putExtra(EXTRA_MAP_LON, lonD)
                    intent.putExtra(EXTRA_MAP_ZOOM, zoomD)
                    return intent
                } catch (e: NumberFormatException) {
                    Timber.w(e)
                }
            }
            return buildOpenTabIntent(context, tab)
        }

        /**
         * Opens the Rides tab; the extras are ignored.
         */
        @JvmStatic
        @DeepAppLink("rides")
        fun deepLinkRides(context: Context, extras: Bundle): Intent {
            return buildOpenTabIntent(context, Tab.Rides)
        }

        /**
         * The trip id stays a string here and is parsed to a Long in onCreate, where a bad value
         * only logs a warning.
         */
        @JvmStatic
        @DeepAppLink("trip/{tripid}")
        fun deepLinkIntentTripDetail(context: Context, extras: Bundle): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = ACTION_DEEPLINK_TRIP_DETAIL
            intent.putExtra(DEEPLINK_TRIP_ID, extras.getString("tripid"))
            return intent
        }

        /**
         * ride/to asks the planner to start planning at once, while route/to does not; see
         * rideOrRouteToIntent.
         */
        @JvmStatic
        @DeepAppLink("ride/to/{dlat}/{dlon}")
        fun deepLinkIntentRideTo(context: Context, extras: Bundle): Intent {
            return rideOrRouteToIntent(context, extras, false)
        }

        @JvmStatic
        @DeepAppLink("route/to/{dlat}/{dlon}")
        fun deepLinkIntentRouteTo(context: Context, extras: Bundle): Intent {
            return rideOrRouteToIntent(context, extras, true)
        }

        /**
         * With an id, opens the Feed tab and carries the id under EXTRA_NOTIFICATION; without one,
         * it falls back to the map tab.
         */
        @JvmStatic
        @DeepAppLink("message/{id}")
        fun deepLinkIntentNotification(context: Context, extras: Bundle): Intent {
            val id = extras.getString("id")
            if (id != null) {
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra(EXTRA_PAGE, Tab.Feed)
                intent.putExtra(EXTRA_NOTIFICATION, id)
                return intent
            }
            return buildOpenTabIntent(context, Tab.Map)
        }

        /**
         * Opens the Feed tab with no further extras, the same intent that
         * deepLinkIntentBuySubscription builds.
         */
        @JvmStatic
        @DeepAppLink("hero")
        fun deepLinkIntentBecomeHero(context: Context, extras: Bundle): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_PAGE, Tab.Feed)
            return intent
        }

        @JvmStatic
        @DeepAppLink("buy")
        fun deepLinkIntentBuySubscription(context: Context, extras: Bundle): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_PAGE, Tab.Feed)
            return intent
        }

        /**
         * A missing id is passed through as null, and onCreate then logs an invalid badge link.
         */
        @JvmStatic
        @DeepAppLink("badge/{id}")
        fun deepLinkIntentBadgeDetail(context: Context, extras: Bundle): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = ACTION_DEEPLINK_BADGE_DETAIL
            intent.putExtra(DEEPLINK_BADGE_DETAIL_ID, extras.getString("id"))
            return intent
        }

        /**
         * Takes no extras. onCreate starts the login flow only if no user is logged in.
         */
        @JvmStatic
        @DeepAppLink("signin")
        fun deepLinkIntentSignIn(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
                .putExtra(MainActivity.EXTRA_SIGNIN, true)
            return intent
        }

        /**
         * Sets only the action, so onCreate opens all competitions with a null id.
         */
        @JvmStatic
        @DeepAppLink("competitions")
        fun deepLinkIntentCompetitions(context: Context, extras: Bundle): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = ACTION_DEEPLINK_COMPETITIONS
            return intent
        }

        /**
         * Parses the web link's query by hand. Example: ?c=42&u=ab%20c gives c=42 and u=ab c.
         * Pairs without = are skipped, a repeated key keeps its last value, and URLDecoder also
         * turns + into a space.
         */
        @JvmStatic
        @DeepWebLink("competitions.php")
        fun deepLinkIntentSignUp(context: Context, extras: Bundle): Intent {
            val uri = Uri.parse(extras.getString("deep_link_uri"))

            val parsedData = mutableMapOf<String, String>()
            try {
                val query: String? = uri.query
                if (query != null) {
                    for (param in query.split("&").dropLastWhile { it.isEmpty() }) {
                        val equalIndex = param.indexOf("=")
                        if (equalIndex < 0) continue
                        parsedData
                            .put(
                                URLDecoder.decode(param.substring(0, equalIndex), "UTF-8"),
                                URLDecoder.decode(param.substring(equalIndex + 1), "UTF-8")
                            )
                    }
                }
            } catch (e: UnsupportedEncodingException) {
                Timber.w(e)
            }
            val competition = parsedData["c"]
            val userId = parsedData["u"]
            Timber.d("DPNK deeplink uri %s", uri)
            Timber.d("DPNK parsed %s", parsedData)
            Timber.d("DPNK parsed %s %s", competition, userId)
            val intent = Intent(context, MainActivity::class.java)
            intent.action = ACTION_DEEPLINK_COMPETITIONS_IF_SIGN_IN
            if (competition != null && userId != null) {
                intent.putExtra(DEEPLINK_COMPETITION_ID, competition)
                intent.putExtra(DEEPLINK_USER_ID, userId)
            } else {
                intent.putExtra(DEEPLINK_COMPETITION_ID, INVALID_DEEPLINK_PARAMETER)
                intent.putExtra(DEEPLINK_USER_ID, INVALID_DEEPLINK_PARAMETER)
            }
            return intent
        }

        /**
         * The values come straight from the path, and onCreate skips navigation when either one is
         * null.
         */
        @JvmStatic
        @DeepAppLink("competitions/{competition_id}/{competition_user_id}")
        fun deepLinkIntentWithCode(context: Context, extras: Bundle): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = ACTION_DEEPLINK_COMPETITIONS_IF_SIGN_IN
            intent.putExtra(DEEPLINK_COMPETITION_ID, extras.getString("competition_id"))
            intent.putExtra(DEEPLINK_USER_ID, extras.getString("competition_user_id"))
            return intent
        }

        /**
         * Uses ACTION_DEEPLINK_COMPETITION_SIGN_IN, which onCreate handles by opening
         * actionAllCompetitions with the id.
         */
        @JvmStatic
        @DeepAppLink("competitions/{competition_id}")
        fun deepLinkIntentToCompetition(context: Context, extras: Bundle): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = ACTION_DEEPLINK_COMPETITION_SIGN_IN
            intent.putExtra(DEEPLINK_COMPETITION_ID, extras.getString("competition_id"))
            return intent
        }

        /**
         * Maps tab names onto Tab values. open/journeys gives Rides and open/profile gives Feed,
         * while home, a missing tab or any unknown name gives Map.
         */
        @JvmStatic
        @DeepAppLink("open/{tab}")
        fun deepLinkIntentTab(context: Context, extras: Bundle): Intent {
            val tab = when (extras.getString("tab", "home")) {
                "rides", "journeys" -> Tab.Rides
                "trips" -> Tab.Trips
                "games", "challenges" -> Tab.Games
                "guide" -> Tab.Guide
                "feed", "social", "activities", "profile" -> Tab.Feed
                "board" -> Tab.Board
                else -> Tab.Map
            }
            return buildOpenTabIntent(context, tab)
        }

        /**
         * Sets only the action; onCreate then navigates to all challenges.
         */
        @JvmStatic
        @DeepAppLink("challenges")
        fun deepLinkIntentChallenges(context: Context, extras: Bundle): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = ACTION_DEEPLINK_CHALLENGES
            return intent
        }

        /**
         * Opens the Games tab, the same tab that open/games reaches.
         */
        @JvmStatic
        @DeepAppLink("badges")
        fun deepLinkIntentBadges(context: Context): Intent {
            return buildOpenTabIntent(context, Tab.Games)
        }

        /**
         * A missing id is passed on as null, and onCreate then only logs a warning.
         */
        @JvmStatic
        @DeepAppLink("challenge/{challengeId}")
        fun deepLinkIntentChallengeDetail(context: Context, extras: Bundle): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = ACTION_DEEPLINK_CHALLENGE_DETAIL
            intent.putExtra(DEEPLINK_CHALLENGE_ID, extras.getString("challengeId"))
            return intent
        }

        @JvmStatic
        @DeepWebLink("open-app.php")
        fun deepLinkOpenApp(context: Context): Intent {
            return buildOpenTabIntent(context, Tab.Map)
        }

        /**
         * The query goes into EXTRA_QUERY and reaches setPage through the default branch in
         * onCreate.
         */
        @JvmStatic
        @DeepAppLink("query/{query}")
        fun deepLinkIntentQuery(context: Context, extras: Bundle): Intent {
            val tab = Tab.Map
            val query = extras.getString("query")
            if (query != null) {
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra(EXTRA_PAGE, tab)
                intent.putExtra(EXTRA_QUERY, query)
                return intent
            }
            return buildOpenTabIntent(context, tab)
        }

        /**
         * Both planner links open Tab.Planner without a plan spec, so onCreate passes only the
         * inner tab to setPage. This link uses PLANNER_TOUR and the route link uses
         * PLANNER_DIRECTION.
         */
        @JvmStatic
        @DeepAppLink("planner/roundtrip")
        fun deepLinkIntentPlannerTour(context: Context, extras: Bundle): Intent {
            val tab = InnerTab.PLANNER_TOUR
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_PAGE, Tab.Planner)
            intent.putExtra(EXTRA_INNER_TAB, tab)
            return intent
        }

        @JvmStatic
        @DeepAppLink("planner/route")
        fun deepLinkIntentPlannerDirect(context: Context, extras: Bundle): Intent {
            val tab = InnerTab.PLANNER_DIRECTION
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_PAGE, Tab.Planner)
            intent.putExtra(EXTRA_INNER_TAB, tab)
            return intent
        }

        /**
         * Period and people are optional path segments. When absent, they are stored as null and
         * onCreate substitutes ALL_TIME and EVERYONE.
         */
        @JvmStatic
        @DeepAppLink("leaderboard/{leaderboardId}", "leaderboard/{leaderboardId}/{period}", "leaderboard/{leaderboardId}/{period}/{people}")
        fun deepLinkIntentLeaderboardDetail(context: Context, extras: Bundle): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = ACTION_DEEPLINK_LEADERBOARD_DETAIL
            intent.putExtra(DEEPLINK_LEADERBOARD_PEOPLE, extras.getString("people"))
            intent.putExtra(DEEPLINK_LEADERBOARD_PERIOD, extras.getString("period"))
            intent.putExtra(DEEPLINK_LEADERBOARD_ID, extras.getString("leaderboardId"))
            return intent
        }

        /**
         * Same optional segments and fallbacks as the leaderboard detail link, but without an id.
         */
        @JvmStatic
        @DeepAppLink("leaderboards", "leaderboards/{period}", "leaderboards/{period}/{people}")
        fun deepLinkIntentLeaderboards(context: Context, extras: Bundle): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = ACTION_DEEPLINK_LEADERBOARDS
            intent.putExtra(DEEPLINK_LEADERBOARD_PEOPLE, extras.getString("people"))
            intent.putExtra(DEEPLINK_LEADERBOARD_PERIOD, extras.getString("period"))
            return intent
        }

        /**
         * The id reaches setPage as reportId through EXTRA_REPORT.
         */
        @JvmStatic
        @DeepAppLink("report/{id}")
        fun deepLinkIntentOpenReport(context: Context, extras: Bundle): Intent {
            val tab = Tab.Map
            val id = extras.getString("id")
            if (id != null) {
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra(EXTRA_PAGE, tab)
                intent.putExtra(EXTRA_REPORT, id)
                return intent
            }
            return buildOpenTabIntent(context, tab)
        }

        /**
         * Builds a planner intent towards TargetLocation(dlat, dlon) with ModeSelector.BIKE.
         * routeTo is inverted into startSearch, so ride/to starts planning and route/to only opens
         * the planner. Missing or unparsable coordinates fall back to the map tab.
         */
        @JvmStatic
        fun rideOrRouteToIntent(context: Context, extras: Bundle, routeTo: Boolean): Intent {
            val dlat = extras.getString("dlat")
            val dlon = extras.getString("dlon")
            if (dlat != null && dlon != null) {
                try {
                    val latD = dlat.toDouble()
                    val lonD = dlon.toDouble()
                    return buildPlannerIntent(
                        context,
                        PlanSpecification(
                            null, TargetLocation(latD, lonD), ArrayList<TargetLocation>(),
                            null, null, null, null, null, null, null, null, null, null, null,
                            ModeSelector.BIKE, true, null, null, null, null,
                            ArrayList(LinkedHashSet()), true
                        ),
                        !routeTo
                    )
                } catch (e: NumberFormatException) {
                    Timber.w(e)
                }
            }
            return buildOpenTabIntent(context, Tab.Map)
        }
    }
}
