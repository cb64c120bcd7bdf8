/*
 * Routes clicks from many screens through one View.OnClickListener type. Each public constructor
 * stores its screen object as target and fixes a classId from 0 to 21. onClick switches on that
 * id, casts target back to the matching type and runs one small action, such as navigating,
 * dismissing a dialog, setting a LiveData value or launching a permission request. The id and the
 * target type must stay paired: if a constructor's number no longer matches the branch that
 * handles its type, the cast fails with ClassCastException when the view is clicked.
 */
package com.cyrolix.bikeapp.ui.user

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import com.firebase.ui.auth.ui.phone.SubmitConfirmationCodeFragment
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.core.utils.KeyboardUtils
import com.cyrolix.bikeapp.core.utils.ViewUtils
import com.cyrolix.bikeapp.dbtasks.PlaceRepository
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import com.cyrolix.bikeapp.pojos.user.CyclingLevel
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFilterDialog
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.games.OldGamesFragment
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardFilterDialog
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsFragment
import com.cyrolix.bikeapp.ui.history.RideFeedbackDialog
import com.cyrolix.bikeapp.ui.history.RideOverviewAdapter
import com.cyrolix.bikeapp.ui.intro.slides.LocationSlide
import com.cyrolix.bikeapp.ui.intro.slides.ProfileSlide
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment
import com.cyrolix.bikeapp.ui.main.guide.GuideFragment
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment
import com.cyrolix.bikeapp.ui.ride.NavigationFragment
import com.cyrolix.bikeapp.ui.ride.NavigationClickListener7
import com.cyrolix.bikeapp.ui.ride.NavigationSettingsDialog
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.ride.choice.gpx.GpxDownloadFragment
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.user.trips.TripsTabFragment
import com.cyrolix.ucdublin.R
import androidx.navigation.fragment.NavHostFragment

// Shared click listener; classId selects which target's action runs.
class ProfileActivityExternalSyntheticLambda11 private constructor(
    val classId: Int,
    val target: Any
) : View.OnClickListener {

    constructor(fragment: SubmitConfirmationCodeFragment) : this(1, fragment)

    /**
     * Ids do not follow declaration order: MapboxMap takes 15 here and ProfileActivity takes 0, so
     * check onClick rather than position when adding a target.
     */
    constructor(map: MapboxMap) : this(15, map)

    constructor(fragment: StatsFragment) : this(2, fragment)

    constructor(fragment: OldGamesFragment) : this(3, fragment)

    constructor(dialog: LeaderboardFilterDialog) : this(4, dialog)

    constructor(fragment: LeaderboardsFragment) : this(5, fragment)

    constructor(dialog: RideFeedbackDialog) : this(6, dialog)

    constructor(adapter: RideOverviewAdapter) : this(7, adapter)

    constructor(slide: LocationSlide) : this(8, slide)

    constructor(slide: ProfileSlide) : this(9, slide)

    constructor(fragment: ExploreFragment) : this(10, fragment)

    constructor(fragment: FeedbackReportFragment) : this(11, fragment)

    constructor(fragment: GuideFragment) : this(12, fragment)

    constructor(fragment: LayerSwitchDialogFragment) : this(13, fragment)

    constructor(fragment: PlaceChooserFragment) : this(14, fragment)

    constructor(fragment: NavigationFragment) : this(16, fragment)

    constructor(dialog: NavigationSettingsDialog) : this(17, dialog)

    constructor(fragment: RouteChoiceFragment) : this(18, fragment)

    constructor(fragment: GpxDownloadFragment) : this(19, fragment)

    /**
     * ProfileActivity gets id 0, which onClick sends to onClickClassB.
     */
    constructor(activity: ProfileActivity) : this(0, activity)

    constructor(fragment: EditProfileFragment) : this(20, fragment)

    /**
     * Id 21 has no explicit branch in onClick and reaches onClickClassA through else; only this
     * constructor can produce it because the primary constructor is private.
     */
    constructor(fragment: TripsTabFragment) : this(21, fragment)

    /**
     * navigateUp returns to the previous destination in the NavController found for the
     * TripsTabFragment.
     */
    private fun onClickClassA(view: View?) {
        NavHostFragment.findNavController(target as TripsTabFragment).navigateUp()
    }

    private fun onClickClassB(view: View?) {
        val activity = target as ProfileActivity
        activity.showContactUsDialog("ProfileFeedback", null)
    }

    /**
     * Pops the top entry of the host activity's fragment back stack; requireActivity throws
     * IllegalStateException if the fragment is detached.
     */
    private fun onClickClassC(view: View?) {
        (target as SubmitConfirmationCodeFragment).requireActivity().supportFragmentManager.popBackStack()
    }

    private fun onClickClassD(view: View?) {
        val statsFragment = target as StatsFragment
        val currentActivity = statsFragment.activity
        // Shows nothing when the fragment is detached (activity is null) or its activity is
        // finishing, so the dialog is never shown into a closing host.
        if (currentActivity == null || currentActivity.isFinishing) {
            return
        }
        val statsFilterDialog = StatsFilterDialog()
        // The dialog's simple class name serves as its fragment tag.
        statsFilterDialog.show(statsFragment.parentFragmentManager, StatsFilterDialog::class.simpleName)
    }

    private fun onClickClassE(view: View?) {
        (target as OldGamesFragment).mainNavController.navigate(MainGraphDirections.actionRankings())
    }

    /**
     * Writes ALL_TIME straight into the dialog's selectedPeriod holder, so observers of that value
     * see the new period.
     */
    private fun onClickClassF(view: View?) {
        (target as LeaderboardFilterDialog).selectedPeriod.value = LeaderboardPeriod.ALL_TIME
    }

    /**
     * Opens the leaderboard filter only when a network is available; otherwise a snackbar shows
     * the no_connection message instead.
     */
    private fun onClickClassG(view: View) {
        var isConnected: Boolean
        val leaderboardFragment = target as LeaderboardsFragment
        val connectivityManager =
            view.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // ConnectivityManager.activeNetwork exists from API 23; older devices fall back to the
        // deprecated NetworkInfo check below.
        if (Build.VERSION.SDK_INT >= 23) {
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork == null) {
                isConnected = false
            } else {
                // Either capability is enough, so a network that has INTERNET but is not yet
                // VALIDATED still counts as connected.
                val capabilities = connectivityManager.getNetworkCapabilities(
                    activeNetwork
                )
                // 16 = NET_CAPABILITY_VALIDATED, 12 = NET_CAPABILITY_INTERNET
                isConnected = capabilities != null && (capabilities.hasCapability(16) || capabilities.hasCapability(
                    12
                ))
            }
        } else {
            @Suppress("DEPRECATION") val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // A missing NetworkInfo counts as not connected.
            isConnected = activeNetworkInfo?.isConnected ?: false
        }
        if (isConnected) {
            // The dialog is shown with a null tag, so it cannot be looked up by tag later.
            LeaderboardFilterDialog().show(leaderboardFragment.parentFragmentManager, null)
        } else {
            leaderboardFragment.setSnackbar(R.string.no_connection)
        }
    }

    private fun onClickClassH(view: View?) {
        (target as RideFeedbackDialog).viewModel.onRatingClick(UserFeedbackType.NEGATIVE)
    }

    private fun onClickRideDetails(view: View?) {
        (target as RideOverviewAdapter).detailsListener.onDetailsClick()
    }

    private fun onClickClassI(view: View?) {
        val locationSlide = target as LocationSlide
        // The analytics event is logged before the permission request, so the tap is recorded
        // whether or not the user grants location access.
        AnswersUtils.logEvent(AnalyticsEvents.IntroFollow, "step_id" to "location")
        locationSlide.saveLocationLauncher.launch(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    private fun onClickClassJ(view: View?) {
        val profileSlide = target as ProfileSlide
        // apply changes cyclingLevel on the existing object, and assigning it back to value
        // notifies observers; if value is null it stays null and nothing changes.
        profileSlide.profileViewModel.userInfo.value =
            profileSlide.profileViewModel.userInfo.value?.apply {
            cyclingLevel = CyclingLevel.OFTEN
        }
    }

    private fun onClickClassK(view: View?) {
        (target as ExploreFragment).centerToUserLocationLauncher.launch(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Cycles the card-payment answer: when it is TRUE it becomes null, and when it is null or
     * false it becomes true.
     */
    private fun onClickClassL(view: View?) {
        val feedbackFragment = target as FeedbackReportFragment
        val mutableLiveData = feedbackFragment.feedbackViewModel._acceptsCardPayment
        // postValue applies the new value asynchronously on the main thread rather than
        // immediately.
        mutableLiveData.postValue(
            if (mutableLiveData.getValue() == java.lang.Boolean.TRUE) null else true
        )
    }

    private fun onClickClassM(view: View?) {
        val guideFragment = target as GuideFragment
        // Switches the home screen to the Feed tab; requireContext throws IllegalStateException if
        // the fragment is detached.
        guideFragment.openTab(
            guideFragment.requireContext(),
            HomeFragment.Tab.Feed
        )
    }

    /**
     * Switches the map layers to the ADVANCED theme through selectTheme, passing false as its
     * second argument.
     */
    private fun onClickClassN(view: View?) {
        val layerSwitchDialogFragment = target as LayerSwitchDialogFragment
        layerSwitchDialogFragment.persistentFeaturesRepository.hasAdvancedMapFeature()
        layerSwitchDialogFragment.selectTheme(MapboxTheme.ID.ADVANCED, false)
    }

    /**
     * Sets the chooser's result input to the USER_LOCATION constant, so observers of resultInput
     * receive the current-location choice.
     */
    private fun onClickClassO(view: View?) {
        (target as PlaceChooserFragment).resultViewModel.resultInput.setValue(PlaceRepository.USER_LOCATION)
    }

    /**
     * zoomOut lowers the camera zoom by one level, animated over 300 ms.
     */
    private fun onClickClassP(view: View?) {
        (target as MapboxMap).animateCamera(CameraUpdateFactory.zoomOut(), 300)
    }

    /**
     * Shows a dropdown banner under the leisure icon and logs two analytics events, one before the
     * banner is built and one after it is shown.
     */
    private fun onClickClassQ(view: View?) {
        val navigationFragment = target as NavigationFragment
        AnswersUtils.logEvent(AnswersType.ALL, "Navigation", "VoiceNavigationForHeroesDialog")
        // onClick always passes a non-null view here, so this assertion holds on this path.
        val context = view!!.context
        // The listener is passed to the banner and receives the navigation fragment together with
        // the argument 1.
        val onClickListener =
            NavigationClickListener7(navigationFragment, 1)
        val popupWindow =
            HeroUtils.createPlusDropdownBanner(context, R.string.cyclers_plus_banner_navigation, onClickListener)
        // _binding must be non-null at click time, or the assertion below throws
        // NullPointerException.
        val fragmentNavigationBinding = navigationFragment._binding
        // The banner is anchored to leisureIcon with no horizontal offset and a vertical offset
        // that ViewUtils.toPx computes from 8 and the fragment's context.
        popupWindow.showAsDropDown(
            fragmentNavigationBinding!!.leisureIcon,
            0,
            ViewUtils.toPx(navigationFragment.requireContext(), 8)
        )
        // The second event records the banner's screen and content ids for the voice-navigation
        // offer.
        AnswersUtils.logEvent(
            AnalyticsEvents.PlusAdView,
            "screen_id" to navigationFragment.screenId,
            "content_id" to AnalyticsProperties.PlusContentId.TurnOnVoiceNavigation
        )
    }

    private fun onClickClassR(view: View?) {
        (target as NavigationSettingsDialog).dismiss()
    }

    private fun onClickClassS(view: View?) {
        val routeChoiceFragment = target as RouteChoiceFragment
        // Passes the negation of stylePanelExposed, so each tap flips the panel: an exposed panel
        // is hidden and a hidden one is exposed.
        routeChoiceFragment.toggleSwitchVisibility(!routeChoiceFragment.stylePanelExposed)
    }

    private fun onClickClassT(view: View?) {
        (target as GpxDownloadFragment).dismiss()
    }

    /**
     * Hides the keyboard attached to the nickname field, posts false to savedSignal, then
     * dismisses the fragment, in that order.
     */
    private fun onClickClassU(view: View?) {
        val profileFragment = target as EditProfileFragment
        // _binding must still be non-null here, or the assertion throws before the fragment is
        // dismissed.
        KeyboardUtils.hideKeyboard(profileFragment.activity, profileFragment._binding!!.nicknameEditText)
        profileFragment.viewModel.savedSignal.postValue(false)
        profileFragment.dismiss()
    }

    /**
     * Dispatches on classId: ids 0 to 20 each have their own branch, and else catches 21, the only
     * other value the constructors produce.
     */
    override fun onClick(view: View) {
        when(classId) {
            0 -> onClickClassB(view)
            1 -> onClickClassC(view)
            2 -> onClickClassD(view)
            3 -> onClickClassE(view)
            4 -> onClickClassF(view)
            5 -> onClickClassG(view)
            6 -> onClickClassH(view)
            7 -> onClickRideDetails(view)
            8 -> onClickClassI(view)
            9 -> onClickClassJ(view)
            10 -> onClickClassK(view)
            11 -> onClickClassL(view)
            12 -> onClickClassM(view)
            13 -> onClickClassN(view)
            14 -> onClickClassO(view)
            15 -> onClickClassP(view)
            16 -> onClickClassQ(view)
            17 -> onClickClassR(view)
            18 -> onClickClassS(view)
            19 -> onClickClassT(view)
            20 -> onClickClassU(view)
            else -> onClickClassA(view)
        }
    }
}
