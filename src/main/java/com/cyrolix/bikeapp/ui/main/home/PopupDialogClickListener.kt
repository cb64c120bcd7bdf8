/*
 * Serves as one View.OnClickListener for many screens. A secondary constructor accepts each
 * supported target and delegates to the primary constructor, which stores it as Any. onClick then
 * picks the action by checking the target's runtime type in a when, and each branch runs one fixed
 * action for its screen, such as dismissing a dialog, navigating, writing a LiveData value or
 * starting map work. Branches are tested in order and the first match wins; a (View) -> Unit
 * target is called with the clicked view, and any other unmatched target is cast to
 * VehicleEditFragment and dismissed.
 */
package com.cyrolix.bikeapp.ui.main.home

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.api.backend.user.UserInfo
import com.cyrolix.bikeapp.core.utils.KeyboardUtils
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import com.cyrolix.bikeapp.pojos.user.CyclingLevel
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFilterDialog
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.games.OldGamesFragment
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionsFragment
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardFilterDialog
import com.cyrolix.bikeapp.ui.history.ImageDetailDialog
import com.cyrolix.bikeapp.ui.history.RideFeedbackDialog
import com.cyrolix.bikeapp.ui.history.RideFinishDialog
import com.cyrolix.bikeapp.ui.intro.slides.InvitedSlide
import com.cyrolix.bikeapp.ui.intro.slides.ProfileSlide
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.TrackingChangeDialog
import com.cyrolix.bikeapp.ui.main.explore.actions.PlaceRadioAdapter
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerPopupFragment
import com.cyrolix.bikeapp.ui.main.guide.GuideFragment
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.bikeapp.ui.map.feature.LineColoring
import com.cyrolix.bikeapp.ui.map.feature.TtfFinderExternalSyntheticLambda0
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import com.cyrolix.bikeapp.ui.ride.FinishRideClickListener
import com.cyrolix.bikeapp.ui.ride.NavigationFragment
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.bikeapp.ui.ride.progress.TrackingNavigationAdapter
import com.cyrolix.bikeapp.ui.user.feedback.ContactUsFragment
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.user.trips.TripsTabFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditFragment
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

class PopupDialogClickListener(private val f0: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only the runtime type of f0 chooses the action; the clicked view itself is read only by
        // the PlaceRadioAdapter and function branches.
        when (f0) {
            is PopupDialog -> {
                f0.dismiss()
            }
            is StatsFilterDialog -> {
                f0.dismiss()
            }
            is StatsFragment -> {
                f0.heatmapViewModel.toggleExpanded()
            }
            is OldGamesFragment -> {
                // Goes to the all-challenges destination through the fragment's mainNavController
                // property, not through a controller looked up from the fragment.
                f0.mainNavController.navigate(MainGraphDirections.actionAllChallenges())
            }
            is CompetitionsFragment -> {
                // Pops one destination off the back stack of the controller that hosts this
                // fragment.
                NavHostFragment.findNavController(f0)
                    .navigateUp()
            }
            is LeaderboardFilterDialog -> {
                // Always selects LeaderboardPeriod.WEEK; setValue needs the main thread, which
                // onClick runs on.
                f0.selectedPeriod.setValue(LeaderboardPeriod.WEEK)
            }
            is ImageDetailDialog -> {
                f0.dismiss()
            }
            is RideFeedbackDialog -> {
                f0.viewModel.onRatingClick(UserFeedbackType.POSITIVE)
            }
            is RideFinishDialog -> {
                // The activity and the BACK_ON_NEGATIVE argument are read before dismiss(). A
                // missing argument counts as false, and the back press is sent only when the flag
                // is set and the host is MainActivity.
                val activity = f0.getActivity()
                val isBackOnNegative = f0.requireArguments().getBoolean(
                    "com.cyrolix.bikeapp.ui.history.RideFinishDialog.BACK_ON_NEGATIVE", false
                )
                f0.dismiss()
                if (isBackOnNegative && activity is MainActivity) {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            is InvitedSlide -> {
                f0.viewModel.next()
            }
            is ProfileSlide -> {
                // Writes the same UserInfo object back after setting its cycling level to NEVER,
                // so the LiveData notifies its observers; a null value is written back unchanged.
                f0.profileViewModel.userInfo
                    .setValue(
                        f0.profileViewModel.userInfo.getValue().also { userInfo: UserInfo? ->
                            if (userInfo != null) {
                                userInfo.setCyclingLevel(CyclingLevel.NEVER)
                            }
                        })
            }
            is TrackingChangeDialog -> {
                // Leaves KEY_GO_TO_TRACKING = true in the previous back stack entry's
                // SavedStateHandle for that destination to read; with no previous entry, only the
                // dismiss happens.
                val navController = NavHostFragment.findNavController(f0)
                val entry = navController.previousBackStackEntry
                if (entry != null) {
                    val nullableSavedStateHandle = entry.savedStateHandle
                    if (nullableSavedStateHandle != null) {
                        nullableSavedStateHandle.set("KEY_GO_TO_TRACKING", true)
                    }
                }
                f0.dismiss()
            }
            is PlaceRadioAdapter -> {
                // The clicked row's tag holds its Int value (null if the row has no tag) and
                // becomes the selection; the full refresh redraws every row so the former choice
                // loses its check.
                f0.selectedItem.setValue(view.getTag() as Int?)
                f0.notifyDataSetChanged()
            }
            is FeedbackReportFragment -> {
                f0.selectedPlaceViewModel.moveStateUp()
            }
            is PlannerPopupFragment<*> -> {
                f0.dismiss()
            }
            is GuideFragment -> {
                // Switches the home screen to its Map tab, using the fragment's context.
                f0.openTab(f0.requireContext(), HomeFragment.Tab.Map)
            }
            is LayerSwitchDialogFragment -> {
                // Applies the LIGHT theme, passing false as the second argument.
                f0.selectTheme(MapboxTheme.ID.LIGHT, false)
            }
            is NavigationFragment -> {
                // Logs the click, then broadcasts the resume action through the tracking client's
                // application context to any receiver registered for it.
                AnswersUtils.logEvent(
                    AnswersType.BUSINESS, "Tracking", "ResumeButtonClick"
                )
                f0.viewModel.trackingClient.applicationContext
                    .sendBroadcast(Intent("com.cyrolix.ucdublin.NavigationService.RESUME"))
            }
            is RouteChoiceFragment -> {
                // With a plan order available, the map is fetched asynchronously and handed the
                // fragment and the plans. Whether or not plans exist, the surface toggle is
                // checked, its icon is set, the surface legend is loaded and the legend list is
                // shown.
                val plans = f0.planViewModel.planOrder.getValue()
                if (plans != null) {
                    (f0.binding.mapView as com.mapbox.mapboxsdk.maps.MapView).getMapAsync(
                        TtfFinderExternalSyntheticLambda0(
                            f0, plans
                        )
                    )
                }
                f0.planViewToggles.check(f0.binding.ivSwitchSurface as com.cyrolix.bikeapp.views.CheckableImageButton)
                (f0.binding.ivSelectedStyle as android.widget.ImageView).setImageResource(R.drawable.plan_surface)
                f0.coloringLegendAdapter.submitData(
                    LineColoring.getSurfaceLegend(f0.requireContext())
                )
                f0.binding.recyclerLegend.setVisibility(View.VISIBLE)
            }
            is RouteDetailsFragment -> {
                // postValue delivers true on the main thread later, so observers may receive it
                // after the dismiss below has already started.
                f0.viewModel.savedSignal.postValue(true)
                f0.dismiss()
            }
            is Function1<*, *> -> {
                // Unchecked cast: any Function1 stored here is taken to accept a View, and the
                // clicked view is passed in.
                @Suppress("UNCHECKED_CAST")
                val function = f0 as (View) -> Unit
                function.invoke(view)
            }
            is TrackingNavigationAdapter -> {
                // Assumes onFinish is an FinishRideClickListener whose f0 is a NavigationFragment. Any other
                // setup throws ClassCastException.
                val navigationFragment = (f0.onFinish as FinishRideClickListener)
                    .f0 as NavigationFragment
                // Opens the finish dialog with false as the first argument and the view model's
                // isNavigating as the second.
                navigationFragment.openFinishRideDialog(
                    false, navigationFragment.viewModel.isNavigating
                )
            }
            is ContactUsFragment -> {
                // Hides the keyboard first, then closes the fragment.
                KeyboardUtils.hideKeyboard(f0)
                f0.dismiss()
            }
            is EditProfileFragment -> {
                AnswersUtils.logEvent(
                    AnswersType.ALL, "Profile", "ChangeAvatarNoGalleryNoCamera"
                )
                // Logs the event, then shows a snackbar on the avatar view saying a photo could
                // not be picked.
                ColoredSnackbar.make(f0.binding.newAvatar, R.string.pick_a_photo_error, 0).show()
            }
            is TripsTabFragment -> {
                f0.filterTrips()
            }
            else -> {
                (f0 as VehicleEditFragment).dismiss()
            }
        }
    }

    /**
     * Each constructor narrows the type that callers may pass but stores the target unchanged as
     * Any, so the type checks in onClick decide the behavior.
     */
    constructor(dialog: PopupDialog) : this(f0 = dialog as Any)

    constructor(dialog: StatsFilterDialog) : this(f0 = dialog as Any)

    constructor(fragment: StatsFragment) : this(f0 = fragment as Any)

    constructor(fragment: OldGamesFragment) : this(f0 = fragment as Any)

    constructor(fragment: CompetitionsFragment) : this(f0 = fragment as Any)

    constructor(dialog: LeaderboardFilterDialog) : this(f0 = dialog as Any)

    constructor(dialog: ImageDetailDialog) : this(f0 = dialog as Any)

    constructor(dialog: RideFeedbackDialog) : this(f0 = dialog as Any)

    constructor(dialog: RideFinishDialog) : this(f0 = dialog as Any)

    constructor(slide: InvitedSlide) : this(f0 = slide as Any)

    constructor(slide: ProfileSlide) : this(f0 = slide as Any)

    constructor(dialog: TrackingChangeDialog) : this(f0 = dialog as Any)

    constructor(adapter: PlaceRadioAdapter) : this(f0 = adapter as Any)

    constructor(fragment: FeedbackReportFragment) : this(f0 = fragment as Any)

    constructor(fragment: PlannerPopupFragment<*>) : this(f0 = fragment as Any)

    constructor(fragment: GuideFragment) : this(f0 = fragment as Any)

    constructor(fragment: LayerSwitchDialogFragment) : this(f0 = fragment as Any)

    constructor(fragment: NavigationFragment) : this(f0 = fragment as Any)

    constructor(fragment: RouteChoiceFragment) : this(f0 = fragment as Any)

    constructor(fragment: RouteDetailsFragment) : this(f0 = fragment as Any)

    constructor(function: (View) -> Unit) : this(f0 = function as Any)

    constructor(adapter: TrackingNavigationAdapter) : this(f0 = adapter as Any)

    constructor(fragment: ContactUsFragment) : this(f0 = fragment as Any)

    constructor(fragment: EditProfileFragment) : this(f0 = fragment as Any)

    constructor(fragment: TripsTabFragment) : this(f0 = fragment as Any)

    constructor(fragment: VehicleEditFragment) : this(f0 = fragment as Any)
}
