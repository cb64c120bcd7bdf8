/*
 * Shows the signed-in user's own profile and hosts the profile editor on top of it. onCreate takes
 * its collaborators from the application's component, inflates the layout and wires each row to a
 * listener, so those lateinit fields exist before any listener, observer or callback reads them.
 * FirebaseAuth reports sign-in changes only between onStart and onStop. Saved edits come back
 * through the activity's EditProfileViewModel: ProfileSaveOrPairObserver stores them, uploads them
 * and calls showProfileSettings. deleteProfile goes through the server API and
 * DeleteProfileCallback.
 */
package com.cyrolix.bikeapp.ui.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.premium.SubscriptionManager
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.Token
import com.cyrolix.bikeapp.cyclenow.profile.UserInfoRepository
import com.cyrolix.bikeapp.databinding.ActivityProfileBinding
import com.cyrolix.bikeapp.core.utils.EnumParser
import com.cyrolix.bikeapp.pojos.user.EditableProfileData
import com.cyrolix.bikeapp.pojos.user.EventPrivacyLevel
import com.cyrolix.bikeapp.pojos.user.Gender
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.activities.AppActivity
import com.cyrolix.bikeapp.ui.games.MergedClickListener
import com.cyrolix.bikeapp.ui.main.HomeFragmentOnClickListener
import com.cyrolix.bikeapp.ui.ride.RideActivityClickListener
import com.cyrolix.bikeapp.ui.ride.choice.ProfileMergerLambda0
import com.cyrolix.bikeapp.ui.user.feedback.ContactUsFragment
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.user.profile.EditProfileViewModel
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

/**
 * The own profile: account rows that follow the sign-in state, the app's info rows, and the
 * editor opened over it. Its rows' behaviour lives in the listener classes of this package.
 */
class ProfileActivity : AppActivity() {

    /**
     * Assigned in onCreate before setContentView; every method that reads it must run after
     * onCreate.
     */
    lateinit var binding: ActivityProfileBinding
    lateinit var authProvider: AuthProvider
    lateinit var userPreferences: UserPreferences
    lateinit var userInfoRepository: UserInfoRepository
    lateinit var cycleNowWork: CycleNowWork
    lateinit var loginFlow: LoginFlow
    lateinit var logoutLauncher: ActivityResultLauncher<Intent>
    var subscriptionManager: SubscriptionManager? = null
    var enforceGdprDialog: AlertDialog? = null

    /** True while a user is signed in, so the avatar opens the editor. */
    var openEditButton = false

    /**
     * The same instance is added in onStart and removed in onStop, so removal matches the
     * registration.
     */
    private val authStateListener = ProfileAuthStateListener(this)
    /**
     * Scoped to this activity; the observer registered in onCreate receives the editor's
     * savedSignal posts as long as the activity lives.
     */
    private val editProfileViewModel: EditProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application must implement BikeAppComponentHost and hold a DaggerBikeAppComponent,
        // or these casts throw ClassCastException.
        val component = (application as BikeAppComponentHost).component as DaggerBikeAppComponent
        authProvider = component.provideAuthProvider()
        userPreferences = component.userPreferences()
        userInfoRepository = component.userInfoRepository()
        cycleNowWork = component.cycleNowWork()
        loginFlow = component.loginFlow()
        // Registers the activity with the login flow under the screen name "Profile" before
        // openLoginFlow can start a sign-in.
        loginFlow.registerActivity(this, "Profile")
        // After a logout (or a deleted account) the user is asked to sign in again.
        logoutLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ProfileActivityExternalSyntheticLambda16(this)
        )

        // The binding is inflated before setContentView, and every row below is wired through it.
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // Reads the app's own versionName from PackageManager for the build version row.
        binding.buildVersion.text = packageManager.getPackageInfo(packageName, 0).versionName
        binding.swipeRefresh.setOnRefreshListener(ProfileMergerLambda0(this))
        // A click on the avatar does nothing until openEditButton is true.
        binding.viewAvatar.rootView.setOnClickListener { if (openEditButton) openEdit() }
        binding.viewAvatar.tvAddPhoto.setOnClickListener(ProfilePrivacyUserLevelClickListener(this, 1))
        binding.messages.setOnClickListener(ProfileMessagesLogoutClickListener(this, 0))
        binding.vehicles.setOnClickListener(ProfileLoginVehicleClickListener(this, 1))
        binding.settings.setOnClickListener(ProfileSettingsFeedClickListener(this, 0))
        binding.activityFeed.setOnClickListener(ProfileSettingsFeedClickListener(this, 1))
        binding.guide.setOnClickListener(HomeFragmentOnClickListener(this))
        binding.appFeedback.setOnClickListener(ProfileActivityExternalSyntheticLambda11(this))
        binding.itemFaq.setOnClickListener(ProfileHelpLoginClickListener(this, 0))
        // The two terms rows get separate instances of the same listener type.
        binding.itemTos.setOnClickListener(ProfileActivityExternalSyntheticLambda12(this))
        binding.termsOfUse.setOnClickListener(ProfileActivityExternalSyntheticLambda12(this))
        binding.privacyPolicy.setOnClickListener(ProfilePrivacyUserLevelClickListener(this, 0))
        binding.aboutApp.setOnClickListener(MergedClickListener(this))
        binding.openSource.setOnClickListener(RideActivityClickListener(this))
        // The subscription rows show only for a subscription type, which SubscriptionManager does not report.
        binding.beAHero.isVisible = false
        binding.howToCancelSubscription.isVisible = false

        // Observed with this activity as owner, so delivery stops when it is destroyed; the
        // observer pops the editor and saves.
        editProfileViewModel.savedSignal.observe(this, ProfileSaveOrPairObserver(this, editProfileViewModel))

        // Only on first creation; after recreation the fragment manager restores a dialog that was
        // already shown, so a second one is not added.
        if (savedInstanceState == null) {
            // The extra is set only by buildFeedbackIntent; without it no dialog opens, and the
            // null title falls back to the default feedback title.
            intent.getStringExtra(FEEDBACK_SOURCE)?.let { showContactUsDialog(it, null) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Auth changes are received only while the activity is started.
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener)
    }

    override fun onStop() {
        FirebaseAuth.getInstance().removeAuthStateListener(authStateListener)
        super.onStop()
    }

    /**
     * Shows the stored profile of [uid]; [reloadAvatar] fetches the avatar from the server again.
     */
    fun showProfileSettings(reloadAvatar: Boolean, activity: Activity, uid: String) {
        binding.nickname.text = userPreferences.getNickname()
        binding.heroRibbon.isVisible = userPreferences.hasHeroStatus()
        (binding.viewAvatar.tvAddPhoto as TextView).text = ProfileUtils.createUserLevelString(
            userPreferences.preferences.getInt("com.cyrolix.bikeapp.USER_LEVEL", 0)
        )
        // The save path passes false because the observer has already loaded the new avatar file
        // through Picasso.
        if (reloadAvatar) {
            (binding.viewAvatar.ivAddImage as ImageView).loadAvatar(uid)
        }
        // The listener is replaced on each call so it captures the current uid and activity.
        binding.myPublicProfile.setOnClickListener(ProfileSecondaryClickListener(this, activity, uid))
    }

    /** Opens the editor over the profile with the stored values. */
    fun openEdit() {
        val preferences = userPreferences.preferences
        // notificationLevel must be set, since the !! throws NullPointerException otherwise;
        // DISCREET and GENDER UNKNOWN are the fallbacks handed to EnumParser.
        val data = EditableProfileData(
            userPreferences.getNickname(),
            ProfileUtils.getValidString(preferences.getString("com.cyrolix.bikeapp.USER_MOTTO", null)),
            userPreferences.defaultBikeType,
            EnumParser.parse(preferences.getString("com.cyrolix.bikeapp.USER_PRIVACY_LEVEL", null), EventPrivacyLevel.DISCREET),
            userPreferences.getAreaId(),
            userPreferences.cyclingLevel,
            userPreferences.mostRidesType,
            userPreferences.getReasonsToCycle(),
            userPreferences.notificationLevel!!,
            EnumParser.parse(preferences.getString("user-gender", null), Gender.UNKNOWN),
            userPreferences.birthYear,
            userPreferences.weight,
            userPreferences.height,
        )
        // Added over the whole content with a back-stack entry, so Back or the observer's
        // popBackStack removes it; closable true gives it a close button.
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, EditProfileFragment.newInstance(data, true))
            .addToBackStack(null)
            .commit()
    }

    fun openLoginFlow(view: View) {
        // The sign-in button shows progress while the login flow runs.
        binding.signIn.setProgress(true)
        // launchWhenStarted suspends while the activity is stopped, so the result handler touches
        // views only while it is started.
        lifecycleScope.launchWhenStarted {
            GuestLoginResultHandler(loginFlow.openLoginFlow(view.context), this@ProfileActivity).handle()
        }
    }

    fun showContactUsDialog(sourceScreen: String, title: Int?) {
        ContactUsFragment().apply {
            // With a null title, app_feedback_title is used.
            arguments = bundleOf("sourceScreen" to sourceScreen, "title" to (title ?: R.string.app_feedback_title))
        }.show(supportFragmentManager, ContactUsFragment::class.java.name)
    }

    /** Deletes the account on the server; [DeleteProfileCallback] logs out and closes [dialog]. */
    fun deleteProfile(dialog: DialogFragment) {
        // The coroutine suspends while the activity is stopped.
        lifecycleScope.launchWhenStarted {
            val token = authProvider.getIdToken()
            // Any result of getIdToken other than a Token shows a general error and closes the
            // dialog without calling the server.
            if (token is Token) {
                userInfoRepository.cycleNowApi.deleteUserInfo(token.token)
                    .enqueue(DeleteProfileCallback(this@ProfileActivity, dialog))
            } else {
                showSnackbarFromBackground(R.string.error_general)
                dialog.dismiss()
            }
        }
    }

    fun showSnackbarFromBackground(messageRes: Int) {
        // runOnUiThread runs at once on the main thread and posts otherwise, so network callbacks
        // can call this.
        runOnUiThread(ProfileSnackbarRunnable(this, messageRes))
    }

    /**
     * guestLogin is not used; the same message shows for both kinds of login.
     */
    fun onLoginCancel(guestLogin: Boolean) {
        ColoredSnackbar.make(binding.contentLayout, R.string.login_cancel, Snackbar.LENGTH_LONG).show()
    }

    fun onLoginOffline(guestLogin: Boolean) {
        ColoredSnackbar.make(binding.contentLayout, R.string.login_no_connection, Snackbar.LENGTH_LONG).show()
    }

    fun onError() {
        ColoredSnackbar.make(binding.contentLayout, R.string.error_general, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Namespaced with the class name so it cannot clash with other extras.
         */
        private const val FEEDBACK_SOURCE = "com.cyrolix.bikeapp.ui.user.ProfileActivity.FEEDBACK_SOURCE"

        @JvmStatic
        fun buildIntent(context: Context): Intent = Intent(context, ProfileActivity::class.java)

        /** The profile opened on the feedback form, reporting [sourceScreen]. */
        @JvmStatic
        fun buildFeedbackIntent(context: Context, sourceScreen: String): Intent =
            buildIntent(context).putExtra(FEEDBACK_SOURCE, sourceScreen)
    }
}
