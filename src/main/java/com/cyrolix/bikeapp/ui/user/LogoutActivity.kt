/*
 * Signs the current user out and resets the app's local state to anonymous defaults. onCreate
 * pulls every collaborator from the application's Dagger component into the lateinit fields, then
 * starts one IO coroutine held in logoutJob. For a signed-in user, that coroutine first removes
 * the device registration and signs out of AuthUI. It then cancels sync work, clears local tables
 * and resets many preference stores. Finally it returns RESULT_OK on the main thread, optionally
 * opens MainActivity, and finishes. The back button does nothing while the job runs, and callers
 * start the screen with the intent from buildIntent.
 */
package com.cyrolix.bikeapp.ui.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.facebook.FacebookSdk
import com.firebase.ui.auth.AuthUI
import com.google.firebase.installations.FirebaseInstallations
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.data.local.PersistentFeaturesPreferences
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.local.VehicleDao
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository
import com.cyrolix.bikeapp.data.repository.UxRepository
import com.cyrolix.bikeapp.dbtasks.MessageRepository
import com.cyrolix.bikeapp.manager.promotion.PromotionManager
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.user.CyclingLevel
import com.cyrolix.bikeapp.pojos.user.EventPrivacyLevel
import com.cyrolix.bikeapp.pojos.user.Gender
import com.cyrolix.bikeapp.pojos.user.ReasonToCycle
import com.cyrolix.bikeapp.pojos.user.UserPermissions
import com.cyrolix.bikeapp.preferences.PaywallPreferences
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.preferences.UserStatsPreferences
import com.cyrolix.bikeapp.ui.activities.AppActivity
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.EnumSet
import java.util.HashMap
import java.util.Objects

class LogoutActivity : AppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout)
        // The application must implement BikeAppComponentHost and its component must be the
        // generated DaggerBikeAppComponent class, otherwise this cast throws ClassCastException.
        // All fields are assigned here, before the coroutine that reads them is launched.
        val component = (application as BikeAppComponentHost).component as DaggerBikeAppComponent
        userPreferences = component.provideUserPreferencesProvider.get()
        ridePreferences = component.provideRidePreferencesProvider.get()
        uiPreferences = component.provideUiPreferencesProvider.get()
        uxRepository = component.uxRepository()
        paywallPreferences = component.providePaywallPreferencesProvider.get()
        promotionManager = component.promotionManagerProvider.get()
        featureDiscoveryRepository = component.featureDiscoveryRepository()
        messageRepository = component.messageRepositoryProvider.get()
        val executorService = component.provideExecutorServiceProvider.get()
        cycleNowWork = component.cycleNowWork()
        authProvider = component.provideAuthProvider.get()
        trackDao = component.trackDao()
        // If the database returns a null VehicleDao, this throws a NullPointerException with the
        // given message instead of leaving the field unset.
        vehicleDao = Objects.requireNonNull(
            component.provideAppDatabaseProvider.get().vehicleDao(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
        userStatsPreferences = component.userStatsPreferences()
        persistentFeaturesPreferences = component.providePersistentFeaturesPreferencesProvider.get()
        // The uid is read once before the coroutine starts, so the device deletion below uses the
        // uid from the moment the screen was opened.
        val uid = authProvider.uid
        AnswersUtils.logEvent(AnswersType.ALL, "Registration", "SignOut")
        // Adding NonCancellable to the context means cancelling lifecycleScope does not cancel
        // this job, so the cleanup continues after the activity is destroyed.
        logoutJob = lifecycleScope.launch(Dispatchers.IO + NonCancellable) {
            // Remote device removal and sign-out only apply to a signed-in user
            if (uid != null) {
                try {
                    // This waits for the Firebase installation id, then asks the backend to remove
                    // that device for this uid. Any failure, whether from the id lookup or the
                    // call, is only logged, and logout continues.
                    cycleNowWork.deleteDevice(uid, FirebaseInstallations.getInstance().id.await())
                } catch (t: Throwable) {
                    Timber.w(t)
                }
                // If sign-out fails, the exception is logged and the local data is still reset.
                try {
                    AuthUI.getInstance().signOut(this@LogoutActivity).await()
                } catch (t: Throwable) {
                    Timber.w(t)
                }
            }
            // Cancels every WorkManager request tagged "start-sync-work", so no queued sync work
            // with that tag runs after the account is gone.
            cycleNowWork.workManager.cancelAllWorkByTag("start-sync-work")
            // Both table deletions start concurrently in this coroutine's scope while the
            // preference resets below run. They are awaited just before finishing, and an
            // exception from either surfaces at its await.
            val deleteUploadedTracks = async { trackDao.clearUploadedTracks() }
            val deleteVehicles = async { vehicleDao.deleteAll() }
            // Resets the profile to anonymous defaults. The nickname becomes the localized default
            // string rather than null, and permissions become ANONYMOUS.
            userPreferences.apply {
                setNickname(getString(R.string.my_nickname))
                setMotto(null)
                setDefaultBikeType(ModeOfTransport.OTHER)
                setFeedLevel(EventPrivacyLevel.NONE)
                setAreaId(null)
                setCyclingLevel(CyclingLevel.UNKNOWN)
                setReasonsToCycle(EnumSet.noneOf(ReasonToCycle::class.java))
                setHeroUntilDate(null)
                setLevel(0)
                setGender(Gender.UNKNOWN)
                setBirthYear(null)
                setWeight(null)
                setHeight(null)
                setPermissions(UserPermissions.ANONYMOUS)
                setLastHeroUntilDate(null)
                setCompetitionStates(HashMap())
                // Writes the friend count directly to the underlying SharedPreferences by key,
                // with -1 as the reset value.
                preferences.edit()
                    .putInt("com.cyrolix.bikeapp.preferences.UserPreferences.NUMBER_OF_FRIENDS", -1)
                    .apply()
                // In SharedPreferences, putString with a null value removes the key.
                preferences.edit().putString("com.cyrolix.bikeapp.35B2KQYL", null).apply()
                // setUserCreated(false) runs after the other profile fields are reset.
                setUserCreated(false)
            }
            // Turns off the Facebook SDK's automatic event logging, auto-initialisation and
            // advertiser id collection.
            FacebookSdk.setAutoLogAppEventsEnabled(false)
            FacebookSdk.setAutoInitEnabled(false)
            FacebookSdk.setAdvertiserIDCollectionEnabled(false)
            // The deletion is posted to the repository's own executor and is not awaited, so it
            // may finish after this activity does.
            messageRepository.executor.execute { messageRepository.deleteAll() }
            uxRepository.resetAll()
            promotionManager.resetPromotion()
            // Clears the paywall timestamp to 0, clears both "shown after" flags and zeroes the
            // tracking and planning counters.
            paywallPreferences.apply {
                preferences.edit().putLong("PAYWALL_SHOWN_TIMESTAMP", 0L).apply()
                preferences.edit().putBoolean("SHOWN_AFTER_TRACKING", false).apply()
                preferences.edit().putBoolean("SHOWN_AFTER_PLANNING", false).apply()
                trackingCount = 0
                planningCount = 0
            }
            featureDiscoveryRepository.apply {
                resetMapClick()
                resetTrackingChange()
                resetTracking()
                resetRouting()
                resetMainDiscoveryCount()
                preferences.preferences.edit().putBoolean("TRANSLATE_HELP", false).apply()
                resetTrackingChange()
                // Inside this block, the outer preferences is the repository's preferences object.
                // The inner preferences.edit() calls its SharedPreferences.
                preferences.apply {
                    discoverySetCount = 0
                    preferences.edit().putBoolean("PLANNER_TOGGLES_TO_SHOW", false).apply()
                    preferences.edit().putBoolean("GPX_EXPORT_TO_SHOW", false).apply()
                    preferences.edit().putBoolean("MAP_RECREATE_PENDING", false).apply()
                    preferences.edit().putInt("BE_PLUS_VIEW_COUNT", 0).apply()
                    preferences.edit().putBoolean("NOT_INTERESTED_SHOWN_BEFORE", false).apply()
                    routeDetailViewCount = 0
                    preferences.edit().putInt("ROUTE_SHARE_DISCOVERY_COUNT", 0).apply()
                    routeDetailViewCount = 0
                }
                resetDecentMapDiscovery()
                resetIconTrackingDiscovery()
            }
            // Zeroes the planning and tracking counters kept in the stats preferences.
            userStatsPreferences.apply {
                preferences.edit().putInt("planning_count", 0).apply()
                preferences.edit().putInt("tracking_count", 0).apply()
            }
            // A null value removes the stored persistent features entry.
            persistentFeaturesPreferences.preferences.edit().putString("PERSISTENT_FEATURES", null).apply()
            // The default theme is read from a string resource and converted with enumValueOf. If
            // the string does not exactly match a MapboxTheme.ID constant name, this throws
            // IllegalArgumentException.
            val id = enumValueOf<MapboxTheme.ID>(uiPreferences.context.getString(R.string.default_theme))
            uiPreferences.themeId = id
            // Resets the remote config download time to 0 and clears the recent plus activation
            // flag.
            userPreferences.preferences.edit()
                .putLong("com.cyrolix.bikeapp.remote_config_last_download", 0L)
                .apply()
            userPreferences.preferences.edit()
                .putBoolean("com.cyrolix.bikeapp.RECENT_PLUS_ACTIVATION", false)
                .apply()
            // Both deletions must complete before the result is set and the activity finishes.
            deleteUploadedTracks.await()
            deleteVehicles.await()
            // setResult, startActivity and finish are called on the main thread.
            withContext(Dispatchers.Main) {
                setResult(Activity.RESULT_OK)
                // The comparison with true treats a missing intent or missing extra as false, so
                // MainActivity is started only when the caller asked for it.
                if (intent?.getBooleanExtra(START_MAIN_ACTIVITY, false) == true) {
                    startActivity(MainActivity.buildOpenTabIntent(this@LogoutActivity, null))
                }
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // While logoutJob is active, back presses are ignored. Once the job completes, or if it
        // was never started, the default back handling applies.
        if (logoutJob?.isActive != true) {
            super.onBackPressed()
        }
    }

    /**
     * Assigned in onCreate and read by onBackPressed to decide whether back is allowed.
     */
    var logoutJob: Job? = null
    /**
     * These lateinit fields are all set at the start of onCreate. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userPreferences: UserPreferences
    lateinit var ridePreferences: RidePreferences
    lateinit var uiPreferences: UiPreferences
    lateinit var uxRepository: UxRepository
    lateinit var paywallPreferences: PaywallPreferences
    lateinit var promotionManager: PromotionManager
    lateinit var featureDiscoveryRepository: FeatureDiscoveryRepository
    lateinit var messageRepository: MessageRepository
    lateinit var authProvider: AuthProvider
    lateinit var cycleNowWork: CycleNowWork
    lateinit var trackDao: TrackDao
    lateinit var userStatsPreferences: UserStatsPreferences
    lateinit var persistentFeaturesPreferences: PersistentFeaturesPreferences
    lateinit var vehicleDao: VehicleDao

    companion object {

        /**
         * Builds the launch intent, with startMainActivity defaulting to false. When true,
         * MainActivity is opened after logout completes.
         */
        fun buildIntent(context: Context, startMainActivity: Boolean = false) =
            Intent(context, LogoutActivity::class.java).apply {
                putExtra(START_MAIN_ACTIVITY, startMainActivity)
            }

        /**
         * Extra key shared by buildIntent and the check in the coroutine's final block.
         */
        private const val START_MAIN_ACTIVITY = "start-main-activity"
    }
}
