/*
 * Runs the start-up work for every activity that extends this abstract base. onCreate injects
 * dependencies and may send the user to the intro or logout screen, aborting with
 * StartInterruptedException. Otherwise it reports user properties to analytics, offers to resume
 * or finish an unfinished ride, and starts background syncs and downloads. onStart checks Google
 * Play services, refreshes remote config once at least 300000 ms have passed since the stored
 * download time, and syncs persistent features. It then picks a required or optional update dialog
 * from version thresholds it has just written to preferences, and finally runs checkGdpr.
 * SharedPreferences are the state both methods share, and the injected fields are usable only
 * after the inject call at the top of onCreate.
 */
package com.cyrolix.bikeapp.ui.activities

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.cyclenow.profile.UserInfoRepository
import com.cyrolix.bikeapp.data.repository.AreaDownloader
import com.cyrolix.bikeapp.dbtasks.RecordSaver
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.notifications.DeviceRegistrationEngine
import com.cyrolix.bikeapp.ops.CloseAppListener
import com.cyrolix.bikeapp.ops.LaterListener
import com.cyrolix.bikeapp.ops.OptionalUpdateDownloadListener
import com.cyrolix.bikeapp.ops.RequiredUpdateDownloadListener
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.preferences.FeedbackPreferences
import com.cyrolix.bikeapp.preferences.HintPreferences
import com.cyrolix.bikeapp.preferences.LoginReminderPreferences
import com.cyrolix.bikeapp.preferences.PaywallPreferences
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.preferences.UserStatsPreferences
import com.cyrolix.bikeapp.preferences.VersionPreferences
import com.cyrolix.bikeapp.routing.ZonesChecker
import com.cyrolix.bikeapp.ui.intro.IntroActivity
import com.cyrolix.bikeapp.ui.main.AuthStateViewModel
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import com.cyrolix.bikeapp.ui.ride.progress.NavigationClient
import com.cyrolix.bikeapp.ui.user.LoginFlowExternalSyntheticLambda2
import com.cyrolix.bikeapp.ui.user.LogoutActivity
import com.cyrolix.bikeapp.ui.user.ProfileActivityClickListener
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.ui.utils.RemoteConfig
import com.cyrolix.bikeapp.ui.utils.RemoteConfig1
import com.cyrolix.bikeapp.ui.utils.RemoteConfigExternalSyntheticLambda0
import com.cyrolix.ucdublin.R
import dagger.Lazy
import java.util.Locale
import java.util.concurrent.ExecutorService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Subclasses must call super.onCreate before their own setup, because it can throw
 * StartInterruptedException after finish(), and code after that call should run only when start-up
 * goes on.
 */
abstract class StartActivity : AppActivity() {
  
  /**
   * Wrapped in dagger Lazy, so RecordSaver is built only when the unfinished-ride dialog's finish
   * button calls get().
   */
  @Inject
  lateinit var recordSaver: Lazy<RecordSaver>

  @Inject
  lateinit var userPreferences: UserPreferences

  @Inject
  lateinit var authProvider: AuthProvider

  @Inject
  lateinit var cycleNowApi: CycleNowApi

  @Inject
  lateinit var zonesChecker: ZonesChecker

  @Inject
  lateinit var versionPreferences: VersionPreferences

  @Inject
  lateinit var hintPreferences: HintPreferences

  @Inject
  lateinit var ridePreferences: RidePreferences

  @Inject
  lateinit var feedbackPreferences: FeedbackPreferences

  /**
   * Kept so onStart does not stack a second update dialog while an earlier one is still visible.
   */
  private var versionsDialog: AlertDialog? = null
  /**
   * Lets checkGdpr skip building a new enforcement dialog while the last one is showing.
   */
  private var enforceGdprDialog: AlertDialog? = null
  /**
   * Holds a strong reference to the Picasso target, because Picasso keeps targets only weakly and
   * could otherwise drop the load callback.
   */
  private var avatarTarget: Target? = null

  @Inject
  lateinit var loginReminderPreferences: LoginReminderPreferences

  @Inject
  lateinit var paywallPreferences: PaywallPreferences

  @Inject
  lateinit var userStatsPreferences: UserStatsPreferences

  @Inject
  lateinit var executorService: ExecutorService

  @Inject
  lateinit var deviceRegistrationEngine: DeviceRegistrationEngine

  @Inject
  lateinit var persistentFeaturesRepository: PersistentFeaturesRepository

  @Inject
  lateinit var areaDownloader: AreaDownloader

  @Inject
  lateinit var cycleNowWork: CycleNowWork

  @Inject
  lateinit var userInfoRepository: UserInfoRepository

  private val authStateViewModel: AuthStateViewModel by viewModels()

  // Remembers the UID of the inviting user from an invite link
  private fun parseInviteUrl(intent: Intent) {
    // An inviter that is already stored is never overwritten. Any exception, such as substring
    // running past the end of a URL with fewer than 28 characters after the marker, is only
    // logged.
    try {
      val dataString = intent.dataString
      if (dataString != null) {
        if (dataString.contains("dublin.invite.example")
          && dataString.contains("/cycle-with.php?inv=")
        ) {
          if (userPreferences.getUserInvitedBy() == null) {
            Timber.d("INTROEXP Received url: %s", dataString)
            val marker = "/cycle-with.php?inv="
            // Example: if the marker starts at index 30, the UID starts at 50 (the marker is 20
            // characters long) and takes the next 28 characters, and any text after them is
            // dropped.
            val uidTextStart = dataString.indexOf(marker) + marker.length
            val uidForSave = dataString.substring(uidTextStart, uidTextStart + 28)
            if (uidForSave.length == 28) {
              Timber.d("INTROEXP save invited by UID %s", uidForSave)
              userPreferences.preferences.edit().putString("com.cyrolix.bikeapp.KFTLKQOW", uidForSave).apply()
            }
          }
        }
      }
    } catch (e: Exception) {
      Timber.w(e, "INTROEXP parse invite url - exception on string: %s", intent.dataString)
    }
  }

  /**
   * Thrown from onCreate after finish() so that start-up stops at once for an activity that is
   * already closing.
   */
  class StartInterruptedException : RuntimeException()

  companion object {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    (application as BikeAppComponentHost).component.inject(this)


    // Runs before the welcome check, so an inviter from the link is saved even when the user is
    // sent to the intro.
    parseInviteUrl(intent)

    // Every start goes to IntroActivity until the welcome hint is done. The renewal flag is
    // cleared first so it cannot trigger the logout redirect on a later start.
    if (!hintPreferences.preferences.getBoolean(hintPreferences.prefWelcomeDone, hintPreferences.prefWelcomeDoneDefault)) {
      versionPreferences.preferences.edit().putBoolean("com.cyrolix.bikeapp.login_renewal_required", false).apply()
      startActivity(Intent(this, IntroActivity::class.java))
      finish()
      throw StartInterruptedException()
    }

    val isLoginRenewalRequired = versionPreferences.preferences.getBoolean(
      "com.cyrolix.bikeapp.login_renewal_required", false
    )

    // Clearing the flag makes the logout redirect one-shot. Resetting the welcome hint sends the
    // next start through IntroActivity by the check above.
    if (isLoginRenewalRequired) {
      versionPreferences.preferences.edit().putBoolean("com.cyrolix.bikeapp.login_renewal_required", false).apply()
      hintPreferences.preferences.edit().putBoolean(hintPreferences.prefWelcomeDone, false).apply()
      val intent = Intent(this, LogoutActivity::class.java)
      intent.putExtra("start-main-activity", true)
      startActivity(intent)
      finish()
      throw StartInterruptedException()
    }

    // A known uid tags the analytics trackers. Without one, a guest login is started and given a
    // callback object.
    val uid = authProvider.uid
    if (uid != null) {
      AnswersUtils.tracker?.set("&uid", uid)
      AppEventsLogger.setUserID(uid)

      userPreferences.hasHeroStatus()
      // The status is reported as "default" on every start.
      AnswersUtils.status = "default"
      AnswersUtils.firebaseAnalytics?.setUserProperty("user_status", "default")

      val competitionId = userPreferences.connectedCompetitionId
      AnswersUtils.competition = competitionId
      AnswersUtils.firebaseAnalytics?.setUserProperty("competition", competitionId)
    } else {
      AppEventsLogger.setUserID(null)
      Timber.e(Throwable("User not exists. Creating guest account automatically"))
      ProfileUtils.loginAsGuest(
        this,
        LoginFlowExternalSyntheticLambda2(this)
      )
    }
    // Lowercasing with Locale.ROOT keeps property values the same whatever the device language is.
    val bikeType = userPreferences.defaultBikeType.toString().lowercase(Locale.ROOT)
    AnswersUtils.bikeType = bikeType
    AnswersUtils.firebaseAnalytics?.setUserProperty("bike_type", bikeType)
    val cyclingLevel = userPreferences.cyclingLevel.toString().lowercase(Locale.ROOT)
    AnswersUtils.firebaseAnalytics?.setUserProperty("cycling_level", cyclingLevel)
    // When mostRidesType is null, null is passed, which Firebase treats as clearing the property.
    val ridesType = userPreferences.mostRidesType?.toString()?.lowercase(Locale.ROOT)
    AnswersUtils.firebaseAnalytics?.setUserProperty("rides_type", ridesType)
    val totalRidesCount = userPreferences.preferences.getInt("user-total-rides", 0)
    // 0 rides gives "none", 1 or 2 gives "low", and 3 or more gives "high".
    val totalRidesLevel = when {
      totalRidesCount == 0 -> "none"
      totalRidesCount < 3 -> "low"
      else -> "high"
    }
    AnswersUtils.firebaseAnalytics?.setUserProperty("total_rides", totalRidesLevel)
    val requestedPlansCount = userPreferences.preferences.getInt("user-requested-plans", 0)
    // 0 plans gives "none", 1 to 9 gives "low", and 10 or more gives "high".
    val requestedRoutesLevel = when {
      requestedPlansCount == 0 -> "none"
      requestedPlansCount < 10 -> "low"
      else -> "high"
    }
    AnswersUtils.firebaseAnalytics?.setUserProperty("requested_routes", requestedRoutesLevel)

    // -1 is both the default and the value the finish path writes back, so any other id marks a
    // recording that was left open.
    val recordedHeaderId = ridePreferences.preferences.getLong("com.cyrolix.bikeapp.current_header_id", -1L)
    val vm = NavigationClient(this, lifecycleScope)

    // With FLAG_NO_CREATE, getService returns null unless a PendingIntent with request code 42 for
    // this service intent already exists. So this tests for that PendingIntent, not for the
    // service process itself.
    val isServiceRunning = PendingIntent.getService(
      vm.applicationContext, 42,
      Intent(vm.applicationContext, NavigationService::class.java),
      PendingIntent.FLAG_NO_CREATE
    ) != null
    if (recordedHeaderId != -1L && !isServiceRunning) {
      MaterialAlertDialogBuilder(this)
        .setMessage(R.string.ride_continues_confirm)
        .setPositiveButton(R.string.continue_label, ProfileActivityClickListener(this))
        .setNegativeButton(R.string.finish) { _, _ ->
          Timber.d("incomplete ride: finish")
          // The tracking counters are bumped before the save, so they count even when
          // saveTrackById fails or throws.
          lifecycleScope.launch {
            ridePreferences.setTrackingRunning(false)
            paywallPreferences.trackingCount = paywallPreferences.trackingCount + 1
            loginReminderPreferences.countTracking()
            userStatsPreferences.countTracking()
            try {
              val saveSuccess = recordSaver.get().saveTrackById(recordedHeaderId)
              // Cleared only after saveTrackById returns. If it throws, the id stays stored and
              // the prompt appears again on the next start.
              ridePreferences.currentHeaderId = -1L
              if (saveSuccess) {
                // Starts this activity again with the intent it was launched with.
                startActivity(intent)
              } else {
                Toast.makeText(this@StartActivity, R.string.nothing_to_record, Toast.LENGTH_LONG).show()
              }
            } catch (e: Exception) {
              Timber.w(e)
            }
          }
        }
        .show()
    }

    cycleNowWork.enqueueTrackSync(10) // sync any old tracks on startup

    cycleNowWork.vehicleSync(15) // update vehicles on startup

    // NonCancellable keeps the token upload going even if lifecycleScope is cancelled when the
    // activity is destroyed. Any failure, including one from await, is only logged.
    lifecycleScope.launch(Dispatchers.IO + NonCancellable) {
      try {
        val newToken = FirebaseMessaging.getInstance().token.await()
        deviceRegistrationEngine.upload(newToken)
      } catch (e: Throwable) {
        Timber.d(e)
      }
    }


    // Read, increment, write: the stored value becomes the previous count plus one.
    var startCount = feedbackPreferences.getAppStartCount()
    feedbackPreferences.preferences.edit()
      .putInt("com.cyrolix.bikeapp.app_start_count", ++startCount)
      .apply()

    areaDownloader.download()

    lifecycleScope.launchWhenCreated {
      zonesChecker.downloadZones()
    }

    // Written on every start, whatever value was stored before.
    userPreferences.setAreaId("dublin")

    // Profile info is saved for logged-in users with no stored region, or whose signupDate equals
    // the fixed value 1558047600000.
    if (authProvider.isLoggedIn &&
      (userPreferences.preferences.getString("com.cyrolix.bikeapp.USER_REGION", null) == null ||
        userPreferences.signupDate == 1558047600000L)
    ) {
      lifecycleScope.launch { userInfoRepository.saveUserInfo() }
    }
    // preload my avatar image
    ProfileUtils.myAvatarUrl(authProvider.uid)?.let { avatarUrl ->
      val target = object : Target {
        // Only a successful load sets the avatar flag. Failures leave it alone, so nothing here
        // ever resets it to false.
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
          // user has specified an avatar image
          userPreferences.preferences.edit()
            .putBoolean("com.cyrolix.bikeapp.preferences.UserPreferences.USER_HAS_AVATAR", true)
            .apply()
        }

        override fun onBitmapFailed(errorDrawable: Drawable?) {}

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

        }
      }
      avatarTarget = target
      Picasso.with(this)
        .load(avatarUrl)
        .into(target)
    }


  }

  override fun onStart() {
    super.onStart()

    // A resolvable Play services error shows Google's dialog with request code 1001 and start-up
    // goes on. Any other error shows a toast and finishes the activity.
    GoogleApiAvailability.getInstance().let {
      val statusCode = it.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
      if (statusCode != ConnectionResult.SUCCESS) {
        if (it.isUserResolvableError(statusCode)) {
          val dialog = it.getErrorDialog(this, statusCode, 1001)
          dialog?.show()
        } else {
          Toast.makeText(this, R.string.no_fused, Toast.LENGTH_LONG).show()
          finish()
        }
      }
    }

    val lastDownload = userPreferences.preferences.getLong(
      "com.cyrolix.bikeapp.remote_config_last_download",
      0
    )
    // abs() also treats a stored time in the future as elapsed. A stored 0 (never downloaded)
    // always passes.
    if (Math.abs(System.currentTimeMillis() - lastDownload) >=
      300000L
    ) {
      // With a uid, the fetch runs on the executor. Without one, the config is requested with
      // null, and the request start time goes to the callback.
      authProvider.uid?.let { uid ->
        executorService.execute(RemoteConfigExternalSyntheticLambda0(authProvider, this, userPreferences, cycleNowApi))
      } ?: run {
        val requestStart = System.currentTimeMillis()
        cycleNowApi.getRemoteConfig(null).enqueue(
          RemoteConfig1(requestStart, userPreferences)
        )
      }
    }

    if (userPreferences.shouldDownloadPersistentFeatures()) {
      lifecycleScope.launch {
        // recreate() restarts the activity, so onCreate and onStart run again after a style is
        // chosen.
        persistentFeaturesRepository.syncPersistentFeatures(object : LayerSwitchDialogFragment.MapStyleChooseListener {
          override fun onStyleChosen(styleId: MapboxTheme.ID) {
            recreate()
          }
        })
      }
    }

    val remoteConfig = userPreferences.remoteConfig
    // The defaults of 124 and 162 apply when the remote config lacks these keys.
    val minSupportedVersion = RemoteConfig.getLong(remoteConfig, "minSupportedVersion",
      124).toInt()

    val minRecommendedVersion = RemoteConfig.getLong(remoteConfig, "minRecommendedVersion",
      162).toInt()

    // Computed before the new value is stored, so it is true only when the remote value differs
    // from the stored one. Example: stored 0 and remote 600 gives true, and the optional dialog
    // shows; on the next start both are 600, so it is skipped.
    val setRecommendedVersion =
      versionPreferences.preferences.getInt("com.cyrolix.bikeapp.min_recommended_version", 0) !=
        minRecommendedVersion

    versionPreferences.preferences.edit()
      .putInt("com.cyrolix.bikeapp.min_supported_version", minSupportedVersion)
      .apply()
    versionPreferences.preferences.edit()
      .putInt("com.cyrolix.bikeapp.min_recommended_version", minRecommendedVersion)
      .apply()

    // Skipped while the activity is finishing or while an earlier update dialog is still showing.
    if (!isFinishing
      && (versionsDialog == null || versionsDialog?.isShowing == false)
    ) {
      var dialog: AlertDialog? = null
      // The required dialog takes priority, cannot be cancelled, and returns on every start while
      // the stored minimum exceeds 558. Example: a supported minimum of 124 with a new recommended
      // 600 gives only the optional dialog.
      if (558 <
        versionPreferences.preferences.getInt("com.cyrolix.bikeapp.min_supported_version", 0)
      ) {
        dialog = MaterialAlertDialogBuilder(this).apply {
          setTitle(R.string.updateNeededTitle)
          setMessage(R.string.updateNeededMessage)
          setPositiveButton(R.string.downloadUpdate, RequiredUpdateDownloadListener(this@StartActivity))
          setNegativeButton(R.string.closeApp, CloseAppListener(this@StartActivity))
          setCancelable(false)
        }.create()
      } else {
        if (setRecommendedVersion && 558 <
          versionPreferences.preferences.getInt("com.cyrolix.bikeapp.min_recommended_version", 0)
        ) {
          dialog = MaterialAlertDialogBuilder(this).apply {
            setTitle(R.string.updateAvailableTitle)
            setMessage(R.string.updateAvailableMessage)
            setPositiveButton(R.string.downloadUpdate, OptionalUpdateDownloadListener(this@StartActivity))
            setNegativeButton(R.string.later, LaterListener)
          }.create()
        }
      }
      dialog?.show()
      // Set to null when no dialog was needed, so the guard above passes on the next start.
      versionsDialog = dialog
    }

    checkGdpr()

  }

  /**
   * Shows the privacy-policy enforcement dialog only for a known uid without agreement. It never
   * does so while finishing or while an earlier enforcement dialog is still showing, and each case
   * is also reported through Timber.e.
   */
  fun checkGdpr() {
    if (authProvider.uid != null && !userPreferences.hasGdprPrivacyPolicyAgreed() && !isFinishing
      && enforceGdprDialog?.isShowing != true
    ) {
      Timber.e(Throwable("User without PrivacyPolicy agreement, userCreated: ${userPreferences.getUserCreated()}"))
      enforceGdprDialog = ProfileUtils.enforcePrivacyPolicyAgreement(this, userPreferences, cycleNowWork)
    }
  }

}
