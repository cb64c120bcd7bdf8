/*
 * Binds one kind of screen, view model, map or data source to a LiveData stream. Each public
 * constructor stores an integer tag and the object it serves. When the LiveData emits, onChanged
 * switches on that tag, casts the value to the type that screen's stream carries, and updates the
 * target's views or fields. Instances share no state beyond their two fields. A caller must attach
 * each instance only to LiveData of the matching element type, because a mismatched non-null value
 * makes the cast throw ClassCastException.
 */
package com.cyrolix.bikeapp.ui.intro

import com.cyrolix.bikeapp.views.CheckableImageButton
import android.widget.ImageView
import android.widget.TextView
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentTransaction
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.firebase.ui.auth.AuthUI
import com.cyrolix.bikeapp.ui.user.ProfileSecondaryClickListener
import com.cyrolix.bikeapp.core.data.model.toSimpleLocation
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.api.backend.CyclingTip
import com.cyrolix.bikeapp.api.backend.user.UserInfo
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.pojos.user.CyclingLevel
import com.cyrolix.bikeapp.pojos.user.EditableProfileData
import com.cyrolix.bikeapp.pojos.user.RidesType
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.games.BadgeAdapterLambda0
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.games.MergedNetworkListener
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineFragment
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardViewModel
import com.cyrolix.bikeapp.ui.history.model.HeatmapViewModel
import com.cyrolix.bikeapp.ui.intro.slides.ProfileSlide
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.SavePlaceFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.guide.OldGuideFragment
import com.cyrolix.bikeapp.ui.main.home.PopupDialogObserver
import com.cyrolix.bikeapp.ui.map.LayerData
import com.cyrolix.bikeapp.ui.map.LayerDataSource
import com.cyrolix.bikeapp.ui.map.feature.LineColoring
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment
import com.cyrolix.bikeapp.ui.ride.NavigationFragmentClickListener
import com.cyrolix.bikeapp.ui.ride.NavigationSettingsDialog
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.user.profile.EditProfileViewModel
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.bikeapp.ui.user.trips.TripsTabFragment
import com.cyrolix.bikeapp.ui.user.vehicle.HolderOnClickListener0
import com.cyrolix.bikeapp.ui.user.vehicle.HolderOnClickListener1
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleListDialogFragment
import com.cyrolix.ucdublin.R

import java.util.HashMap

import kotlinx.coroutines.launch

/** Observer shared by several screens; [classId] selects the handler that runs for [target]. */
class IntroFragmentObserver private constructor(
    private val classId: Int,
    private val target: Any,
) : Observer<Any?> {

    /**
     * Each branch reads only its own target and the emitted value. Generic casts such as
     * Resource<Place> check only the outer class at runtime, so a wrong element type surfaces
     * later, where the data is used.
     */
    override fun onChanged(value: Any?) {
        when (classId) {
            // A cast to Void? succeeds only for null, so this stream acts as a payload-free signal
            // that is forwarded to IntroFragment.onSignal.
            0 -> IntroFragment.onSignal(target as IntroFragment, value as Void?)
            1 -> { /* StatsFragment */ 
                val fragment = target as StatsFragment
                val state = value as HeatmapViewModel.State
                // Preview is matched by equality because it carries nothing. Collapsed and
                // Expanded are matched by type because they carry the heatmap data passed to
                // showHeatmapMap.
                if (state == HeatmapViewModel.State.Preview) {
                    fragment.binding.expandButton.setGone()
                    fragment.binding.collapseButton.setGone()
                    // INVISIBLE rather than GONE keeps the map view's slot in the layout while the
                    // preview image is shown.
                    fragment.binding.mapView.visibility = View.INVISIBLE
                    fragment.binding.appBarLayout.layoutParams.let {
                        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        fragment.binding.appBarLayout.layoutParams = it
                    }
                    // Assigning layoutParams back, rather than only mutating them, makes the view
                    // request a new layout so the new height takes effect.
                    fragment.binding.mapLayout.layoutParams = (fragment.binding.mapLayout.layoutParams as FrameLayout.LayoutParams).also {
                        // context!! throws if the fragment is no longer attached when Preview is
                        // emitted.
                        it.height = fragment.context!!.resources.getDimension(R.dimen.stats_map_height).toInt()
                    }
                    fragment.binding.plusAd.setOnClickListener(GamesFragmentExternalSyntheticLambda3(fragment))
                    fragment.binding.mapPreview.visibility = View.VISIBLE
                    // The ad impression is logged each time Preview is emitted, not once per
                    // screen.
                    AnswersUtils.logEvent(
                        AnalyticsEvents.PlusAdView,
                        Pair("screen_id", "Stats"),
                        Pair("content_id", AnalyticsProperties.PlusContentId.PersonalHeatmap),
                    )
                } else if (state is HeatmapViewModel.State.Collapsed) {
                    // The boolean selects the expanded layout: false for Collapsed, true for
                    // Expanded.
                    fragment.showHeatmapMap(false, state.data)
                } else if (state is HeatmapViewModel.State.Expanded) {
                    fragment.showHeatmapMap(true, state.data)
                }
            }
            2 -> { /* DisciplineFragment */ 
                val fragment = target as DisciplineFragment
                // A null resource falls through to the empty null branch and leaves the screen
                // unchanged.
                val res = value as Resource<GameRepository.DisciplineData>?
                when (res) {
                    is Loading -> {
                        // Loading may carry cached data; it is shown at once while the progress
                        // bar stays visible until Success or Error.
                        res.data?.let { fragment.showDiscipline(it) }
                        fragment.binding.pbLoading.visibility = View.VISIBLE
                    }
                    is Success -> {
                        fragment.showDiscipline(res.data)
                        fragment.binding.pbLoading.setGone()
                    }
                    is Error -> {
                        // Only NO_NETWORK gets its own message and retry hook; every other error
                        // code shows the general error text.
                        when (res.errorCode) {
                            Resource.ErrorCode.NO_NETWORK -> {
                                fragment.setSnackbar(R.string.no_connection)
                                // Listeners are cleared before the retry listener is added, so
                                // repeated offline errors leave one pending retry instead of
                                // several.
                                if (!ConnectionUtils.isConnected(fragment.context)) {
                                    fragment.networkStateReceiver.clearListeners()
                                    fragment.networkStateReceiver.addOnAvailableAction(MergedNetworkListener(fragment))
                                }
                            }
                            else -> fragment.setSnackbar(R.string.error_general)
                        }
                        // The progress bar is hidden on every error path, so a failed load never
                        // leaves the spinner running.
                        fragment.binding.pbLoading.setGone()
                    }
                    null -> {}
                }
            }
            3 -> { /* LeaderboardViewModel */ 
                val model = target as LeaderboardViewModel
                val res = value as Resource<Leaderboard>?
                when (res) {
                    is Loading -> {
                        // Loading with cached data updates the position early. With no data or no
                        // user entry the position becomes null. Error leaves the last position in
                        // place.
                        model.userPosition = res.data?.user?.position
                    }
                    is Success -> {
                        model.userPosition = res.data.user?.position
                    }
                    else -> {}
                }
            }
            4 -> { /* ProfileSlide */ 
                val slide = target as ProfileSlide
                val user = value as UserInfo?
                user?.let {
                    // Text is replaced only when the trimmed input differs. For example, if the
                    // user typed "Ana " and the nickname is "Ana", setText is skipped, so echoing
                    // the user's own edit does not reset the cursor.
                    val nicknameInput = slide.binding.nicknameInput as EditText
                    if (it.nickname != nicknameInput.text.toString().trim()) {
                        nicknameInput.setText(it.nickname)
                    }
                    val imported = it.cyclingLevel
                    // In each group at most one icon and its label are selected. If the level
                    // matches none of the three values, all three are left unselected.
                    slide.binding.beginnerIcon.isSelected = imported == CyclingLevel.NEVER
                    slide.binding.intermediateIcon.isSelected = imported == CyclingLevel.SOMETIMES
                    (slide.binding.advancedIcon as View).isSelected = imported == CyclingLevel.OFTEN
                    slide.binding.beginnerLabel.isSelected = imported == CyclingLevel.NEVER
                    slide.binding.intermediateLabel.isSelected = imported == CyclingLevel.SOMETIMES
                    slide.binding.advancedLabel.isSelected = imported == CyclingLevel.OFTEN
                    // Ride type follows the same rule: icon and label are selected together, and
                    // none is selected for an unmatched value.
                    val imported2 = it.mostRidesType
                    slide.binding.commuteIcon.isSelected = imported2 == RidesType.COMMUTE
                    slide.binding.leisureIcon.isSelected = imported2 == RidesType.LEISURE
                    slide.binding.bothIcon.isSelected = imported2 == RidesType.BOTH
                    slide.binding.commuteLabel.isSelected = imported2 == RidesType.COMMUTE
                    slide.binding.leisureLabel.isSelected = imported2 == RidesType.LEISURE
                    slide.binding.bothLabel.isSelected = imported2 == RidesType.BOTH
                }
            }
            5 -> { /* PlannerFragment */ 
                val fragment = target as PlannerFragment
                val targetLocation = value as Resource<Place>?
                targetLocation?.data?.location?.also {
                    // The user-location marker is not a real coordinate, so it never moves the
                    // planner's center. Only concrete places do, and a null resource, data or
                    // location is skipped.
                    if (it != TargetLocation.USER_LOCATION.toSimpleLocation()) {
                        fragment.tripPickerViewModel.center.value = it
                    }
                }
            }
            6 -> { /* SavePlaceFragment */ 
                val fragment = target as SavePlaceFragment
                val resource = value as Resource<Place>?
                if (resource is Success<Place>) {
                    resource.data?.let {
                        (fragment.binding.swipeLayout as TextView).setText(it.firstLabel)
                        (fragment.binding.spaceSnackbar as TextView).setText(it.secondLabel)
                    }
                }
            }
            7 -> { /* FeedbackReportFragment */ 
                val fragment = target as FeedbackReportFragment
                val isVisible = value as Boolean?
                fragment.setState(fragment.binding.spaceTopBar as TextView, isVisible == true)
                fragment.setState(fragment.binding.spacePreview as TextView, isVisible == false)
            }
            8 -> { /* OldGuideFragment */ 
                val fragment = target as OldGuideFragment
                val tips = value as List<CyclingTip>?
                tips?.also { cyclingTips ->
                    val context = fragment.requireContext()
                    // binding!! and requireContext throw if the view or context is gone when tips
                    // arrive. The context captured here is the one every listener below uses.
                    val binding = fragment.binding!!
                    // Tips are indexed by id for the click handlers. If two tips share an id, the
                    // later one in the list wins.
                    val tipsById = HashMap<String, CyclingTip>()
                    for (tip in cyclingTips) {
                        tipsById[tip.id] = tip
                    }
                    // These five listeners do not depend on the tip list. They are reassigned on
                    // every emission, replacing the previous ones.
                    binding.leisure.setOnClickListener({ fragment.openTab(context, HomeFragment.Tab.Map) })
                    binding.nicknameInputBox.setOnClickListener(BadgeAdapterLambda0(fragment, context))
                    binding.commute.setOnClickListener(HolderOnClickListener1(fragment, context))
                    binding.beginner.setOnClickListener(HolderOnClickListener0(fragment, context))
                    binding.both.setOnClickListener(NavigationFragmentClickListener(fragment, context))
                    // These four views are hidden once tips have arrived.
                    binding.loadingErrorView.visibility = View.GONE
                    (binding.nicknameInput as View).visibility = View.GONE
                    binding.guidelineEnd.visibility = View.GONE
                    (binding.guidelineStart as View).visibility = View.GONE

                    // The two labels open the fixed tips, as in OldGuideFragment.
                    binding.leisureLabel.setOnClickListener(
                        { fragment.openTip(context, tipsById, "smartphone-mount") },
                    )
                    // Both icons get separate listener instances that share the same tip map and
                    // context.
                    binding.commuteIcon.setOnClickListener(
                        ProfileSecondaryClickListener(fragment, context, tipsById),
                    )
                    binding.bothIcon.setOnClickListener(
                        ProfileSecondaryClickListener(fragment, context, tipsById),
                    )
                    binding.beginnerLabel.setOnClickListener(
                        { fragment.openTip(context, tipsById, "keep-distance") },
                    )
                    // The intermediate view is shown only after all click handlers have been
                    // wired.
                    binding.intermediate.visibility = View.VISIBLE
                }
            }
            9 -> { /* LayerDataSource */ 
                val source = target as LayerDataSource
                val visible = value as Boolean?
                if (visible == true) {
                    source.source.observeForever(source.dataObserver)
                } else {
                    source.source.removeObserver(source.dataObserver)
                    // On hide, a LayerData with null data and false for this id is published, so
                    // consumers can clear the layer.
                    source.value = LayerData(source.id, null, false)
                }
            }
            10 -> { /* PlaceChooserFragment */ 
                val fragment = target as PlaceChooserFragment
                val results = value as List<Place>?
                results.let {
                    if (it == null) {
                        fragment.searchAdapter.setLocalPlaces(emptyList())
                    } else {
                        fragment.showSearchResults(true)
                        // At most four places are shown. For 7 results, subList(0, 4); for 2
                        // results, subList(0, 2). subList is a view backed by the emitted list.
                        fragment.searchAdapter.setLocalPlaces(it.subList(0, it.size.coerceAtMost(4)))
                    }
                }
            }
            11 -> { /* MapboxMap */ 
                val map = target as MapboxMap
                // The cast is non-null, so a null emission throws here.
                val isTilted = value as Boolean
                val tilt = if (isTilted) 50.0 else 0.0
                // The camera moves only when the tilt actually differs, so repeating the same
                // value makes no camera update.
                if (map.cameraPosition.tilt != tilt) {
                    map.moveCamera(CameraUpdateFactory.tiltTo(tilt))
                }
            }
            12 -> { /* NavigationSettingsDialog */ 
                val dialog = target as NavigationSettingsDialog
                // The coloring mode is the first component of the emitted pair. A null first
                // component falls back to DEFAULT.
                val coloringMode = (value as Pair<*, *>).first as NavigationViewModel.ColoringMode?
                    ?: NavigationViewModel.ColoringMode.DEFAULT
                // Coloring modes in declaration order
                dialog.planViewToggles.check(
                    when (coloringMode.ordinal) {
                        // Ordinals 0 to 3 each map to their own toggle button. Any ordinal of 4 or
                        // above checks nicknameInput.
                        0 -> dialog.binding.brandInput
                        1 -> dialog.binding.engineInput
                        2 -> dialog.binding.batteryLayout
                        3 -> dialog.binding.torqueInput
                        else -> dialog.binding.nicknameInput
                    } as CheckableImageButton,
                )
                // Ordinals 0 and 1 hide the legend list. Ordinals 2, 3 and 4 show it with the
                // stress, surface or slope legend. Any higher ordinal leaves the legend unchanged.
                when (coloringMode.ordinal) {
                    0, 1 -> {
                        dialog.binding.bikeTypeRecyclerView.visibility = View.GONE
                    }
                    2 -> {
                        dialog.binding.bikeTypeRecyclerView.visibility = View.VISIBLE
                        dialog.coloringLegendAdapter.submitData(LineColoring.getStressLegend(dialog.requireContext()))
                    }
                    3 -> {
                        dialog.binding.bikeTypeRecyclerView.visibility = View.VISIBLE
                        dialog.coloringLegendAdapter.submitData(LineColoring.getSurfaceLegend(dialog.requireContext()))
                    }
                    4 -> {
                        dialog.binding.bikeTypeRecyclerView.visibility = View.VISIBLE
                        dialog.coloringLegendAdapter.submitData(LineColoring.getSlopeLegend(dialog.requireContext()))
                    }
                }
            }
            13 -> { /* RouteChoiceFragment */ 
                val fragment = target as RouteChoiceFragment
                val isExpanded = value as Boolean
                // The current constraints are cloned so that only the recycler's vertical anchors
                // change and every other constraint is kept.
                val constraintSet = ConstraintSet()
                constraintSet.clone(fragment.binding.mainLayout as ConstraintLayout)
                // Both vertical anchors are cleared first. Otherwise the anchor from the previous
                // state would remain and pull against the new one.
                constraintSet.clear(fragment.binding.routeChoiceRecycler.id, ConstraintSet.TOP)
                constraintSet.clear(fragment.binding.routeChoiceRecycler.id, ConstraintSet.BOTTOM)
                if (isExpanded) {
                    // Expanded pins the recycler's top to the top of spacePreview.
                    constraintSet.connect(
                        fragment.binding.routeChoiceRecycler.id,
                        ConstraintSet.TOP,
                        fragment.binding.spacePreview.id,
                        ConstraintSet.TOP,
                    )
                } else {
                    // Collapsed anchors the recycler's bottom to the parent's bottom.
                    constraintSet.connect(
                        fragment.binding.routeChoiceRecycler.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                    )
                }
                val transition = ChangeBounds().apply {
                    setInterpolator(FastOutSlowInInterpolator())
                    // Expanding animates in 250 ms and collapsing in 300 ms.
                    setDuration(if (isExpanded) 250L else 300L)
                }
                // beginDelayedTransition must run before applyTo, so the transition captures the
                // old bounds and animates to the new ones.
                TransitionManager.beginDelayedTransition(fragment.binding.mainLayout, transition)
                constraintSet.applyTo(fragment.binding.mainLayout as ConstraintLayout)
                (fragment.binding.ibMaximizableMode as ImageView).setImageResource(
                    if (isExpanded) R.drawable.arrow_collapse_all_24 else R.drawable.arrow_expand_all_24,
                )
                // The switch is shown only while the list is collapsed.
                fragment.toggleSwitchVisibility(!isExpanded)
            }
            14 -> { /* ProfileSetupActivity */ 
                val activity = target as ProfileSetupActivity
                val res = value as Resource<UserInfo>?
                when (res) {
                    is Success -> {
                        // A stored area id overrides the region from the response. It is set
                        // before saveUserInfo, so both the saved info and the profile data built
                        // below carry it.
                        val info = res.data
                        val regionId = activity.userPreferences.getAreaId()
                        regionId?.let { info.regionId = regionId }
                        activity.userPreferences.saveUserInfo(res.data)
                        val userInfo = res.data
                        activity.binding.tripPhoto.setGone()
                        activity.binding.tripCharacteristic.setGone()
                        // The view model is scoped to the activity, so the popup observer is
                        // registered against the instance that the edit fragment can share.
                        ViewModelProvider(activity).get(EditProfileViewModel::class.java).also { viewModel ->
                            viewModel.savedSignal.observe(activity, PopupDialogObserver(activity, viewModel))
                        }
                        val editProfileData = EditableProfileData(
                            nickname = userInfo.nickname,
                            motto = userInfo.motto,
                            defaultBikeType = userInfo.defaultBikeType,
                            feedLevel = userInfo.feedLevel,
                            areaId = userInfo.regionId,
                            cyclingLevel = userInfo.cyclingLevel,
                            mostRidesType = userInfo.mostRidesType,
                            reasonsToCycle = userInfo.reasonsToCycle,
                            notificationLevel = activity.userPreferences.notificationLevel!!,
                            gender = userInfo.gender,
                            birthYear = userInfo.yearOfBirth,
                            weightKg = userInfo.weight,
                            heightCm = userInfo.height,
                        )
                        val editProfileFragment = EditProfileFragment.newInstance(editProfileData, false)
                        activity.supportFragmentManager.beginTransaction().also {
                            it.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            // The edit fragment is added on top of the activity's content view
                            // rather than replacing it.
                            it.add(android.R.id.content, editProfileFragment)
                            // commitAllowingStateLoss does not throw if the activity has already
                            // saved its state. In that case the addition can be lost when the
                            // state is restored.
                            it.commitAllowingStateLoss()
                        }
                    }
                    is Loading -> {
                        // While loading, tripPhoto is shown and tripCharacteristic is hidden.
                        activity.binding.tripPhoto.visibility = View.VISIBLE
                        activity.binding.tripCharacteristic.setGone()
                    }
                    // A null resource changes nothing.
                    null -> { /* Do nothing */ }
                    else -> {
                        // Error, and any other Resource subtype, hides tripPhoto and shows the
                        // general error text in tripCharacteristic.
                        activity.binding.tripPhoto.setGone()
                        activity.binding.tripCharacteristic.visibility = View.VISIBLE
                        (activity.binding.tripCharacteristic as TextView).setText(R.string.error_general)
                        // On failure the user is signed out and sent back to MainActivity. The
                        // coroutine belongs to lifecycleScope, so it is cancelled if the activity
                        // is destroyed first.
                        AuthUI.getInstance().signOut(activity)
                        activity.lifecycleScope.launch {
                            activity.finish()
                            activity.startActivity(Intent(activity, MainActivity::class.java))
                        }
                    }
                }
            }
            15 -> { /* TripsTabFragment */ 
                val fragment = target as TripsTabFragment
                val range = value as Pair<Int, Int>
                // A bound of 0 or less means no lower limit, and Int.MAX_VALUE means no upper
                // limit; either is turned into null.
                val min = range.first.takeIf { it > 0 }
                val max = range.second.takeIf { it < Int.MAX_VALUE }
                fragment.binding.tvConsentsCheckbox.visibility =
                    if (min == null && max == null) View.GONE else View.VISIBLE
                fragment.binding.tvConsentsCheckbox.text = when {
                    // (0, 5000): only the max template is used, with the formatted 5000.
                    min == null && max != null -> {
                        val distanceText = fragment.distanceFormatter.tripDistance(max)
                        fragment.getString(R.string.trip_max_dist_only_template, distanceText.value, distanceText.unit)
                    }
                    // (1000, Int.MAX_VALUE): only the min template is used, with the formatted
                    // 1000.
                    min != null && max == null -> {
                        val distanceText = fragment.distanceFormatter.tripDistance(min)
                        fragment.getString(R.string.trip_min_dist_only_template, distanceText.value, distanceText.unit)
                    }
                    // Both bounds present fill the four-argument template with min then max, each
                    // as a value and unit.
                    min != null && max != null -> {
                        val minDistanceText = fragment.distanceFormatter.tripDistance(min)
                        val maxDistanceText = fragment.distanceFormatter.tripDistance(max)
                        fragment.getString(R.string.trip_both_dist_template, minDistanceText.value, minDistanceText.unit, maxDistanceText.value, maxDistanceText.unit)
                    }
                    else -> null
                }
            }
            else -> { /* VehicleListDialogFragment */ 
                // Tag 16, and any tag outside 0 to 15, lands here. A null list is passed straight
                // to submitList.
                val fragment = target as VehicleListDialogFragment
                val list = value as List<Nothing>?
                fragment.adapter.submitList(list)
            }
        }
    }

    /**
     * The primary constructor is private, so the only way to set a tag is through these overloads.
     * Each overload fixes the tag to match its target's type, keeping the casts in onChanged
     * consistent.
     */
    constructor(map: MapboxMap) : this(11, map)

    constructor(fragment: StatsFragment) : this(1, fragment)

    constructor(fragment: DisciplineFragment) : this(2, fragment)

    constructor(model: LeaderboardViewModel) : this(3, model)

    constructor(fragment: IntroFragment) : this(0, fragment)

    constructor(slide: ProfileSlide) : this(4, slide)

    constructor(fragment: PlannerFragment) : this(5, fragment)

    constructor(fragment: SavePlaceFragment) : this(6, fragment)

    constructor(fragment: FeedbackReportFragment) : this(7, fragment)

    constructor(fragment: OldGuideFragment) : this(8, fragment)

    constructor(source: LayerDataSource) : this(9, source)

    constructor(fragment: PlaceChooserFragment) : this(10, fragment)

    constructor(dialog: NavigationSettingsDialog) : this(12, dialog)

    constructor(fragment: RouteChoiceFragment) : this(13, fragment)

    constructor(activity: ProfileSetupActivity) : this(14, activity)

    constructor(fragment: TripsTabFragment) : this(15, fragment)

    /**
     * Tag 16 has no case of its own; the else branch of onChanged handles it.
     */
    constructor(fragment: VehicleListDialogFragment) : this(16, fragment)
}
