/*
 * Serves as one View.OnClickListener for many screens. Each constructor overload stores its owner
 * together with a numeric classId, and onClick picks the action by that id and casts the owner
 * back to its type. The actions are short: navigating, updating view-model values, toggling
 * settings, opening a date picker or moving the map camera. Id 18 does nothing, and id 19 forwards
 * to a plain function. No overload sets id 20, and the VehicleTypeSelectorFragment overload's id
 * 21 has no case of its own, so the else branch handles it.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.collection.ArraySet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.PollOption
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import com.cyrolix.bikeapp.pojos.user.CyclingLevel
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardFilterDialog
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment
import com.cyrolix.bikeapp.ui.history.ImageDetailDialog
import com.cyrolix.bikeapp.ui.history.RideFeedbackDialog
import com.cyrolix.bikeapp.ui.intro.slides.ProfileSlide
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.ValidUntilPickerListener
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerMapFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerPopupFragment
import com.cyrolix.bikeapp.ui.main.guide.GuideFragment
import com.cyrolix.bikeapp.ui.main.home.RadioAdapter
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.bikeapp.ui.map.feature.LineColoring
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment
import com.cyrolix.bikeapp.ui.ride.NavigationFragment
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.ride.PlanRoutesMapReadyCallback
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorFragment
import com.cyrolix.bikeapp.views.CheckableImageButton
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import java.io.Serializable
import kotlin.math.max

/**
 * The constructor is private, so classId and f0 can only be paired by the overloads below;
 * onClick's casts rely on that pairing.
 */
class OldGamesFragmentClickListener private constructor(
        private val classId: Int,
        private val f0: Any) : View.OnClickListener {
    constructor(f0: OldGamesFragment) : this(0, f0)
    constructor(f0: StatsFragment) : this(1, f0)
    constructor(f0: LeaderboardFilterDialog) : this(2, f0)
    constructor(f0: LeaderboardDetailFragment) : this(3, f0)
    constructor(f0: ImageDetailDialog) : this(4, f0)
    constructor(f0: RideFeedbackDialog) : this(5, f0)
    constructor(f0: ProfileSlide) : this(6, f0)
    constructor(f0: ExploreFragment) : this(7, f0)
    constructor(f0: FeedbackReportFragment) : this(8, f0)
    constructor(f0: PlannerMapFragment) : this(9, f0)
    constructor(f0: PlannerPopupFragment<*>) : this(10, f0)
    constructor(f0: GuideFragment) : this(11, f0)
    constructor(f0: RadioAdapter) : this(12, f0)
    constructor(f0: LayerSwitchDialogFragment) : this(13, f0)
    constructor(f0: PlaceChooserFragment) : this(14, f0)
    constructor(f0: MapboxMap) : this(15, f0)
    constructor(f0: NavigationFragment) : this(16, f0)
    constructor(f0: RouteChoiceFragment) : this(17, f0)
    constructor(f0: RouteDetailsFragment) : this(18, f0)
    constructor(f0: (View) -> Unit) : this(19, f0)
    constructor(f0: VehicleTypeSelectorFragment) : this(21, f0)

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val fragment = f0 as OldGamesFragment
                val mainNavController = fragment.mainNavController
                val bundle = Bundle()
                // Navigates through the activity's main host with an empty bundle, so the
                // destination receives no arguments.
                mainNavController.navigate(R.id.actionAllDisciplines, bundle, null)
            }
            1 -> {
                val fragment = f0 as StatsFragment
                // Uses the activity's main navigation host, not the fragment's own controller.
                Navigation.findNavController(fragment.requireActivity(), R.id.main_nav_host_fragment).navigate(MainGraphDirections.actionRankings())
            }
            2 -> {
                val dialog = f0 as LeaderboardFilterDialog
                // Picking the month option only writes the dialog's selected period; nothing here
                // dismisses the dialog.
                dialog.selectedPeriod.value = LeaderboardPeriod.MONTH
            }
            3 -> {
                val fragment = f0 as LeaderboardDetailFragment
                // Stopping any running scroll first keeps a fling from carrying the list past the
                // jump.
                fragment.binding.bikeTypeRecyclerView.stopScroll()
                fragment.viewModel.userPosition?.also {
                    // Scrolls to the row above the user's rank, placed at the configured offset
                    // from the top. A userPosition of 5 targets index 4, and 0 stays at 0 through
                    // max. Nothing happens if userPosition is null or the layout manager is not a
                    // LinearLayoutManager.
                    val position = it.toInt()
                    (fragment.binding.bikeTypeRecyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(max(0, position - 1), fragment.context!!.resources.getDimension(R.dimen.games_ranking_list_user_offset).toInt())
                }
            }
            4 -> (f0 as ImageDetailDialog).dismiss()
            // Id 5 records a neutral rating through the dialog's view model.
            5 -> (f0 as RideFeedbackDialog).viewModel.onRatingClick(UserFeedbackType.NEUTRAL)
            6 -> {
                val profileSlide = f0 as ProfileSlide
                val userInfo = profileSlide.profileViewModel.userInfo
                // Changes the current user info object in place and writes it back, so the holder
                // sees a new assignment; if there is no user info yet, null is written back.
                val value = profileSlide.profileViewModel.userInfo.value?.apply {
                    cyclingLevel = CyclingLevel.SOMETIMES
                }
                userInfo.value = value
            }
            7 -> {
                val fragment = f0 as ExploreFragment
                // Does nothing once the explore view is gone.
                if (fragment.binding != null) {
                    val bundle = Bundle()
                    // Picks the putter by whether PlanSpecification is Parcelable or Serializable.
                    // The value is null in both cases, so the planner gets a planSpec key holding
                    // no plan; if neither type applies, the key is left out.
                    if (Parcelable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
                        bundle.putParcelable("planSpec", null)
                    } else if (Serializable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
                        bundle.putSerializable("planSpec", null)
                    }
                    bundle.putString("sourceScreen", "MainMap")
                    bundle.putBoolean("startPlan", false)
                    bundle.putBoolean("isTab", false)
                    Navigation.findNavController(fragment.requireActivity(), R.id.main_nav_host_fragment).navigate(R.id.action_planner, bundle)
                }
            }
            8 -> {
                val fragment = f0 as FeedbackReportFragment
                val builder = MaterialDatePicker.Builder.datePicker()
                val current = System.currentTimeMillis()
                // The validator only allows dates from the current moment forward, so past days
                // cannot be chosen as the valid-until date.
                builder.setCalendarConstraints(CalendarConstraints.Builder().setValidator(DateValidatorPointForward.from(current)).build())
                builder.setTitleText(R.string.feedback_valid_until)
                val datePicker = builder.build()
                datePicker.addOnPositiveButtonClickListener(ValidUntilPickerListener(fragment))
                // The picker's own toString serves as its fragment tag, so each shown picker gets
                // a different tag.
                datePicker.show(fragment.parentFragmentManager, datePicker.toString())
            }
            9 -> (f0 as PlannerMapFragment).onSearchRouteClick()
            10 -> {
                val fragment = f0 as PlannerPopupFragment<*>
                // Opens MainActivity from the popup's context, then logs the Plus ad click with
                // the screen id and the advanced route settings content id.
                fragment.requireContext().startActivity(Intent(fragment.requireContext(), MainActivity::class.java))
                AnswersUtils.logEvent(AnalyticsEvents.PlusAdClick, *arrayOf("screen_id" to fragment.screenId, "content_id" to AnalyticsProperties.PlusContentId.AdvanceRouteSettings))
            }
            11 -> {
                val fragment = f0 as GuideFragment
                fragment.openTab(fragment.requireContext(), HomeFragment.Tab.Games)
            }
            12 -> {
                val adapter = f0 as RadioAdapter
                // The clicked row's tag must be a PollOption or null; any other tag throws
                // ClassCastException.
                adapter.selectedItem = view.tag as PollOption?
                val model = adapter.model
                if (model != null) {
                    val selectedItem = adapter.selectedItem
                    // The vote set holds at most one option: the selected one, or nothing when the
                    // tag was null.
                    val votes = ArraySet<PollOption>(0)
                    votes.addAll(if (selectedItem != null) setOf(selectedItem) else emptySet())
                    model.pollVotes.value = votes
                }
                // Redraws every row so the previous choice loses its mark; this runs even when the
                // adapter has no model.
                adapter.notifyDataSetChanged()
            }
            13 -> (f0 as LayerSwitchDialogFragment).selectTheme(MapboxTheme.ID.DARK, false)
            14 -> (f0 as PlaceChooserFragment).clearSearch()
            15 -> {
                val mapboxMap = f0 as MapboxMap
                // Zooms in by one level over 300 milliseconds.
                mapboxMap.animateCamera(CameraUpdateFactory.zoomIn(), 300)
            }
            16 -> {
                val fragment = f0 as NavigationFragment
                // Flips the stored voice preference, then shows the new state. If voice was on, it
                // becomes off, the icon switches to the volume-off drawable and the snackbar shows
                // voice_navigation_off.
                val ttsEnabled = !fragment.ridePreferences.isTtsEnabled
                fragment.ridePreferences.isTtsEnabled = ttsEnabled
                (fragment._binding!!.leisureIcon as FloatingActionButton).setImageResource(if (ttsEnabled) R.drawable.ic_volume_high_white_24dp else R.drawable.ic_volume_off_white_24dp)
                AnswersUtils.logEvent(AnswersType.ALL, "Navigation", "ToogleVoiceNavigation")
                ColoredSnackbar.make(fragment._binding!!.advancedIcon as CoordinatorLayout, if (ttsEnabled) R.string.voice_navigation_on else R.string.voice_navigation_off, Snackbar.LENGTH_LONG).show()
            }
            17 -> {
                val fragment = f0 as RouteChoiceFragment
                // The map is redrawn only when a plan order is present; the ready callback
                // receives the fragment and that order.
                fragment.planViewModel._planOrder.value?.also {
                    (fragment._binding!!.mapView as MapView).getMapAsync(PlanRoutesMapReadyCallback(fragment, it))
                }
                // Switches the route display to steepness: checks that toggle, shows the elevation
                // style icon, then loads and reveals the slope legend.
                fragment.planViewToggles.check(fragment._binding!!.ivSwitchSteepness as CheckableImageButton)
                (fragment._binding!!.ivSelectedStyle as ImageView).setImageResource(R.drawable.plan_elevation)
                fragment.coloringLegendAdapter.submitData(LineColoring.getSlopeLegend(fragment.requireContext()))
                (fragment._binding!!.recyclerLegend as RecyclerView).visibility = View.VISIBLE
            }
            18 -> Unit // No action in this app flavor
            // Calls the function stored by the id 19 overload with the clicked view.
            19 -> (f0 as (View) -> Unit)(view)
            else -> (f0 as VehicleTypeSelectorFragment).dismiss()
        }
    }
}
