/*
 * Routes clicks from many screens through one View.OnClickListener class, which picks a handler by
 * an integer classId and runs it against the owner object stored in target. Each secondary
 * constructor ties one owner type to a fixed id. onClick then casts target back to that type and
 * calls into it. Most handlers write a value into the owner's view model, navigate, log analytics
 * or build and show a dialog. The listener holds no state besides classId and target, so one
 * instance can be reused for any number of clicks.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArraySet
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.api.backend.AreaWire
import com.cyrolix.bikeapp.api.backend.routing.plan.Plan
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.databinding.ItemWaypointBinding
import com.cyrolix.bikeapp.dbtasks.PlaceRepository
import com.cyrolix.bikeapp.dbtasks.DeletePlaceTask
import com.cyrolix.bikeapp.location.mocking.MockLocationService
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsParamKey
import com.cyrolix.bikeapp.ops.analytics.AnalyticsParamValue
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.persistence.model.PollOption
import com.cyrolix.bikeapp.pojos.user.EditableProfileData
import com.cyrolix.bikeapp.ui.games.GamesFragment
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineFragment
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.RidesFragment
import com.cyrolix.bikeapp.ui.history.CancelDialogListener
import com.cyrolix.bikeapp.ui.history.details.RideDetailsDataViewModel
import com.cyrolix.bikeapp.ui.history.details.ViewType
import com.cyrolix.bikeapp.ui.intro.slides.LoginSlide
import com.cyrolix.bikeapp.ui.intro.slides.RoutesSlide
import com.cyrolix.bikeapp.ui.main.explore.PlaceMenuFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.SavePlaceFragment
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectDetailFragment
import com.cyrolix.bikeapp.ui.main.feed.mapobject.sendCommentAction
import com.cyrolix.bikeapp.ui.main.feed.track.FeedTrackDetailFragment
import com.cyrolix.bikeapp.ui.main.feed.track.sendCommentOnInit
import com.cyrolix.bikeapp.ui.main.guide.GuideFragmentExternalSyntheticLambda0
import com.cyrolix.bikeapp.ui.main.home.CheckboxAdapter
import com.cyrolix.bikeapp.ui.map.switcher.LayersChooserDialog
import com.cyrolix.bikeapp.ui.ride.choice.FeedbackItemView
import com.cyrolix.bikeapp.ui.ride.choice.PlanFeedbackClickListener
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.PublicProfileActivity
import com.cyrolix.bikeapp.ui.user.UserSearchActivity
import com.cyrolix.bikeapp.ui.user.loginreminder.LoginReminderFragment
import com.cyrolix.bikeapp.ui.user.profile.EditProfileBirthYearPickerListener
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.user.trips.ListSheetDialog
import com.cyrolix.bikeapp.ui.user.trips.TripFilter
import com.cyrolix.bikeapp.ui.user.trips.AreaIconSelector
import com.cyrolix.bikeapp.ui.user.trips.AreaNameComparator
import com.cyrolix.bikeapp.ui.user.trips.AreaNameSelector
import com.cyrolix.bikeapp.ui.user.trips.AreaSelectionHandler
import com.cyrolix.bikeapp.ui.user.trips.TripsTabFragment
import com.cyrolix.ucdublin.R
import com.cyrolix.bikeapp.ui.ride.choice.ProfileMergerLambda0
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.Serializable
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.launch
import timber.log.Timber

// Shared click listener for several screens; classId selects the handler for the target.
class RideActivityClickListener(
    private val classId: Int,
    private val target: Any
) : View.OnClickListener {
    /**
     * Id 0 always restarts mocking with false. Id 17, built through the primary constructor on the
     * same service, toggles between pausing and starting instead.
     */
    constructor(service: MockLocationService) : this(0, service)
    constructor(fragment: GamesFragment) : this(1, fragment)
    constructor(fragment: DisciplineFragment) : this(2, fragment)
    /**
     * Id 3 switches the ride detail to STRESS. Id 19 writes SPEED into the same view model field.
     */
    constructor(fragment: RideDetailFragment) : this(3, fragment)

    constructor(fragment: RidesFragment) : this(4, fragment)
    constructor(slide: LoginSlide) : this(5, slide)

    constructor(fragment: PlaceMenuFragment) : this(7, fragment)
    constructor(fragment: PlannerFragment) : this(8, fragment)

    constructor(fragment: FeedMapObjectDetailFragment) : this(9, fragment)

    constructor(fragment: FeedTrackDetailFragment) : this(10, fragment)

    constructor(dialog: NavigationSettingsDialog) : this(11, dialog)
    constructor(fragment: RouteDetailsFragment) : this(12, fragment)
    constructor(activity: PublicProfileActivity) : this(13, activity)
    constructor(activity: UserSearchActivity) : this(14, activity)
    constructor(fragment: EditProfileFragment) : this(15, fragment)
    /**
     * Id 16 has no branch of its own in onClick and is handled by the else branch. That branch
     * also catches any id without a listed branch, such as 6, which no secondary constructor
     * produces, and casts its target to TripsTabFragment.
     */
    constructor(fragment: TripsTabFragment) : this(16, fragment)

    // Owner types with a second handler (17 to 33) are built through the primary constructor.
    constructor(slide: RoutesSlide) : this(21, slide)
    constructor(fragment: SavePlaceFragment) : this(24, fragment)
    constructor(adapter: CheckboxAdapter) : this(25, adapter)
    constructor(dialog: LayersChooserDialog) : this(26, dialog)
    constructor(itemView: FeedbackItemView) : this(29, itemView)
    constructor(activity: ProfileActivity) : this(30, activity)
    constructor(fragment: LoginReminderFragment) : this(31, fragment)
    /**
     * Id 33 opens the area list sheet for the trip filter.
     */
    constructor(filter: TripFilter) : this(33, filter)

    /**
     * The cast at the top of each branch relies on classId and target having been paired
     * correctly. A primary-constructor call with a mismatched pair fails with ClassCastException
     * on click, not at construction.
     */
    override fun onClick(clickedView: View) {
        when (classId) {
            0 -> {
                val service = target as MockLocationService
                Timber.d("LOADMOCK RESTART command")
                service.startMocking(false, null)
            }
            1 -> {
                val fragment = target as GamesFragment
                val navController = fragment.findMainNavController()
                navController.navigate(MainGraphDirections.actionAllCompetitions())
            }
            2 -> {
                val fragment = target as DisciplineFragment
                val leaderboardId = fragment.args.leaderboardId
                // A null leaderboardId makes the click do nothing: no bundle is built and no
                // navigation happens.
                if (leaderboardId != null) {
                    val navController = NavHostFragment.findNavController(fragment)
                    val filters: Leaderboard.LeaderboardFilters = GamesFragment.filtersForDiscipline
                    val bundle = Bundle()
                    bundle.putString("leaderboardId", leaderboardId)
                    // The filters are stored as Parcelable when their class implements it, and
                    // Parcelable wins if both checks would pass. If the class implements neither,
                    // the bundle carries only leaderboardId.
                    if (Parcelable::class.java.isAssignableFrom(Leaderboard.LeaderboardFilters::class.java)) {
                        bundle.putParcelable("filters", filters as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(Leaderboard.LeaderboardFilters::class.java)) {
                        bundle.putSerializable("filters", filters as Serializable)
                    }
                    navController.navigate(R.id.actionRankingDetail, bundle)
                }
            }
            3 -> {
                val fragment = target as RideDetailFragment
                val dataViewModel: RideDetailsDataViewModel = fragment.dataViewModel
                val type = ViewType.STRESS
                val previousList = dataViewModel._viewType
                // Writing the view model's backing _viewType switches the displayed series to
                // STRESS.
                previousList.value = type
            }
            4 -> {
                val fragment = target as RidesFragment
                val activity = fragment.requireActivity()
                // The nav controller is looked up from the activity's main_nav_host_fragment
                // rather than from the fragment itself. The stats destination is navigated within
                // that host, with hideToolbar set to false.
                val stats = Navigation.findNavController(activity, R.id.main_nav_host_fragment)
                val args =
                    Bundle().apply {
                        putBoolean("hideToolbar", false)
                    }
                stats.navigate(R.id.action_stats, args)
            }
            5 -> {
                val slide = target as LoginSlide
                val screen = AnalyticsEvents.IntroFollow
                val properties =
                    arrayOf<Pair<AnalyticsParamKey, AnalyticsParamValue>>(
                        AnalyticsProperties.StepId to AnalyticsProperties.StepIds.SignIn
                    )
                // Each enum pair is flattened to its key and value fields so it can be spread into
                // logEvent. With the single entry here, logEvent receives one StepId to SignIn
                // pair.
                val params = properties.map { it.first.value to it.second.value }.toTypedArray()
                AnswersUtils.logEvent(screen, *params)
                // The analytics event is sent before openLoginFlow runs, so it is logged for every
                // click regardless of how the login flow proceeds.
                slide.openLoginFlow(clickedView, false)
            }
            7 -> {
                val fragment = target as PlaceMenuFragment
                val vm = fragment.selectedPlaceViewModel
                // The selected state is set to 0 before the place is taken out of the view model.
                // consumePlace may return null, and then nothing is deleted.
                vm.setSelectedState(0)
                val place: Place? = vm.consumePlace()
                val repository: PlaceRepository = fragment.placeRepository
                // Only places with a positive id are deleted; an id of 0 or below skips the task,
                // but the analytics event below is still logged. The delete is handed to the
                // repository's executorService instead of running on the click thread.
                if (place != null && place.id > 0) {
                    repository.executorService.execute(DeletePlaceTask(repository, place))
                }
                AnswersUtils.logEvent(
                    AnswersType.BUSINESS,
                    "Explore",
                    "LocationMenuDeletePlace"
                )
            }
            8 -> {
                val fragment = target as PlannerFragment
                fragment.showHint(R.string.distance_section_hint)
            }
            9 -> {
                val fragment = target as FeedMapObjectDetailFragment
                // sendCommentAction(fragment) supplies the coroutine body. It runs in the
                // fragment's lifecycleScope, so it is cancelled once that lifecycle is destroyed.
                fragment.lifecycleScope.launch(block = sendCommentAction(fragment))
            }
            10 -> {
                val fragment = target as FeedTrackDetailFragment
                // The suspend call runs inside the fragment's lifecycleScope and shares its
                // cancellation with the fragment lifecycle.
                fragment.lifecycleScope.launch { sendCommentOnInit(fragment) }
            }
            11 -> {
                val dialog = target as NavigationSettingsDialog
                dialog.persistentFeaturesRepository.hasNavigationColoringFeature()
                val viewModel: NavigationViewModel = dialog.navigationViewModel
                // Id 11 puts the navigation coloring into PEEK. Id 27 writes DEFAULT into the same
                // _coloringMode.
                val current = NavigationViewModel.ColoringMode.PEEK
                val previousList = viewModel._coloringMode
                previousList.value = current
            }
            12 -> {
                val fragment = target as RouteDetailsFragment
                val plan: Plan? = fragment.planViewModel._selectedPlan.value
                // Without a selected plan the click is ignored and no dialog is built.
                if (plan != null) {
                    val context = fragment.requireContext()
                    val responseId: String? = fragment.planViewModel.getResponseId()
                    val planId: Int? = plan.id
                    val cycleNowWork: CycleNowWork = fragment.cycleNowWork
                    // The wrapper around cycleNowWork is handed to the send button's listener
                    // together with the ids and the binding.
                    val selectedAlternatives = ProfileMergerLambda0(cycleNowWork)
                    val builder = MaterialAlertDialogBuilder(context)
                    val dialogView =
                        LayoutInflater.from(context).inflate(R.layout.dialog_plan_feedback, null, false)
                    // Binds the feedback views; the first missing one is reported by its id
                    var missingId = R.id.bad_map_data
                    val badMapData: FeedbackItemView? =
                        ViewBindings.findChildViewById(dialogView, R.id.bad_map_data)
                    if (badMapData != null) {
                        missingId = R.id.bad_profile_correspondence
                        val badProfileCorrespondence: FeedbackItemView? =
                            ViewBindings.findChildViewById(dialogView, R.id.bad_profile_correspondence)
                        if (badProfileCorrespondence != null) {
                            missingId = R.id.dangerous_places
                            val dangerousPlaces: FeedbackItemView? =
                                ViewBindings.findChildViewById(dialogView, R.id.dangerous_places)
                            if (dangerousPlaces != null) {
                                missingId = R.id.forbidden_manoeuvers
                                val forbiddenManoeuvers: FeedbackItemView? =
                                    ViewBindings.findChildViewById(dialogView, R.id.forbidden_manoeuvers)
                                if (forbiddenManoeuvers != null) {
                                    missingId = R.id.pavement_when_not_needed
                                    val pavementWhenNotNeeded: FeedbackItemView? =
                                        ViewBindings.findChildViewById(dialogView, R.id.pavement_when_not_needed)
                                    if (pavementWhenNotNeeded != null) {
                                        missingId = R.id.textual_feedback
                                        val textualFeedback: EditText? =
                                            ViewBindings.findChildViewById(dialogView, R.id.textual_feedback)
                                        if (textualFeedback != null) {
                                            // This is reached only when all six child views were
                                            // found. The dialog root is cast to LinearLayout, so
                                            // the inflated layout's root must be one.
                                            val binding = ItemWaypointBinding(
                                                dialogView as LinearLayout,
                                                badMapData,
                                                badProfileCorrespondence,
                                                dangerousPlaces,
                                                forbiddenManoeuvers,
                                                pavementWhenNotNeeded,
                                                textualFeedback
                                            )
                                            builder.setView(binding.root)
                                            // Cancel uses the shared
                                            // CancelDialogListener.INSTANCE. Send gets the
                                            // nullable response id and plan id, the binding, the
                                            // cycleNowWork wrapper and the context.
                                            builder.setNegativeButton(R.string.cancel, CancelDialogListener.INSTANCE)
                                            builder.setPositiveButton(
                                                R.string.send,
                                                PlanFeedbackClickListener(
                                                    responseId,
                                                    planId,
                                                    binding,
                                                    selectedAlternatives,
                                                    context
                                                )
                                            )
                                            // The event is logged just before the dialog appears,
                                            // so it counts dialogs shown, not feedback sent.
                                            AnswersUtils.logEvent(AnswersType.ALL, "RouteChoice", "BadPlanDialogShown")
                                            builder.show()
                                            // Returning here skips the throw below, which is
                                            // reached only when some lookup failed.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The resource name is used instead of the raw integer id so the exception
                    // message identifies the missing view by name.
                    val resourceName = dialogView.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            }
            13 -> {
                val activity = target as PublicProfileActivity
                // Closing the public profile simply finishes its activity.
                activity.finish()
            }
            14 -> {
                val activity = target as UserSearchActivity
                activity.openInviteDialog()
            }
            15 -> {
                val fragment = target as EditProfileFragment
                val data: EditableProfileData = fragment.profileData
                val weightKg: Int? = data.weightKg
                // The picker allows 1 to 300 and starts at the stored weight. A null weight starts
                // it at 70, while a stored 82 starts it at 82.
                val picker = NumberPicker(fragment.requireContext())
                picker.minValue = 1
                picker.maxValue = 300
                picker.value = weightKg ?: 70
                // The FrameLayout with CENTER gravity keeps the wrap_content picker centred inside
                // the dialog's content area.
                val container = FrameLayout(fragment.requireContext())
                container.addView(
                    picker,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setView(container)
                // The OK handler is given both the fragment and the picker itself, so the chosen
                // number is within its reach when OK is pressed.
                builder.setPositiveButton(
                    android.R.string.ok,
                    GuideFragmentExternalSyntheticLambda0(fragment, picker)
                )
                // With a null listener the cancel button only dismisses the dialog, and the
                // profile data is left untouched.
                builder.setNegativeButton(android.R.string.cancel, null as DialogInterface.OnClickListener?)
                builder.show()
            }
            17 -> {
                val mls = target as MockLocationService
                val isMocking = mls.isMocking.value
                // Only a value of true pauses mocking. A false or null isMocking starts it with
                // true, the opposite flag from id 0's restart.
                if (isMocking == true) {
                    mls.onPauseAction()
                } else {
                    Timber.d("LOADMOCK START command")
                    mls.startMocking(true, null)
                }
            }
            18 -> {
                val fragment = target as GamesFragment
                fragment.findMainNavController()
                    .navigate(MainGraphDirections.actionAllChallenges())
            }
            19 -> {
                val fragment = target as RideDetailFragment
                val viewModel = fragment.dataViewModel
                viewModel._viewType.value = ViewType.SPEED
            }
            20 -> {
                val fragment = target as RidesFragment
                val b = fragment.binding
                // The guest warning is disabled and the progress bar shown before the login flow
                // opens. Unlike id 31, openLoginFLow is called directly rather than in a
                // coroutine.
                b.tvGuestWarning.isEnabled = false
                b.pbLogin.visibility = View.VISIBLE
                val vlo = fragment.viewLifecycleOwner
                fragment.openLoginFLow(clickedView)
            }
            21 -> {
                val slide = target as RoutesSlide
                slide.viewModel.next()
            }
            22 -> {
                val fragment = target as PlaceMenuFragment
                // The selected state is set to 2 here, compared with 0 in the delete handler for
                // the same fragment.
                fragment.selectedPlaceViewModel.setSelectedState(2)
                AnswersUtils.logEvent(
                    AnswersType.BUSINESS,
                    "Explore",
                    "LocationMenuSavePlace",
                )
            }
            23 -> {
                val fragment = target as PlannerFragment
                fragment.startSearch()
            }
            24 -> {
                val fragment = target as SavePlaceFragment
                // Saving a place moves the shared selected-place state up one step through the
                // view model.
                fragment.selectedPlaceViewModel.moveStateUp()
            }
            25 -> {
                val adapter = target as CheckboxAdapter
                // The clicked view must carry its PollOption as its tag and implement Checkable,
                // or these casts throw. Its checked state decides whether the option is added or
                // removed.
                val option = clickedView.tag as PollOption
                if ((clickedView as Checkable).isChecked) {
                    adapter.selectedItems.add(option)
                    val model = adapter.model
                    // A new ArraySet is built from a HashSet copy of the selection, so the posted
                    // value is a separate object from selectedItems and later edits to the
                    // adapter's set do not alter it. When model is null, only the adapter's own
                    // set changes.
                    if (model != null) model.pollVotes.setValue(ArraySet(HashSet(adapter.selectedItems)))
                } else {
                    adapter.selectedItems.remove(option)
                    val model = adapter.model
                    if (model != null) model.pollVotes.setValue(ArraySet(HashSet(adapter.selectedItems)))
                }
                // The whole list is rebound after each toggle, whether the option was added or
                // removed.
                adapter.notifyDataSetChanged()
            }
            26 -> {
                val dialog = target as LayersChooserDialog
                dialog.dismiss()
            }
            27 -> {
                val dialog = target as NavigationSettingsDialog
                val viewModel = dialog.navigationViewModel
                val coloringMode = NavigationViewModel.ColoringMode.DEFAULT
                viewModel._coloringMode.setValue(coloringMode)
            }
            28 -> {
                val fragment = target as RouteDetailsFragment
                fragment.close()
            }
            29 -> {
                val itemView = target as FeedbackItemView
                // A click on the item view is forwarded to its checkbox, flipping its checked
                // state.
                itemView.mCheckBox.toggle()
            }
            30 -> {
                val activity = target as ProfileActivity
                // Opens the open-source licenses screen from the profile activity.
                activity.startActivity(Intent(activity, OssLicensesMenuActivity::class.java))
            }
            31 -> {
                val fragment = target as LoginReminderFragment
                val b = fragment.binding
                // INVISIBLE rather than GONE keeps the login views' space, so the layout does not
                // shift while the progress bar is shown.
                b.loginFlow.visibility = View.INVISIBLE
                b.pbLogin.visibility = View.VISIBLE
                val vlo = fragment.viewLifecycleOwner
                // The login flow runs in the view lifecycle's scope, so it is cancelled when the
                // fragment's view is destroyed, even if the fragment itself remains.
                vlo.lifecycleScope.launch { fragment.openLoginFlow(clickedView) }
            }
            32 -> {
                val fragment = target as EditProfileFragment
                val birthYear = fragment.profileData.birthYear
                val minCalendar = Calendar.getInstance(TimeZone.getDefault())
                // Calendar months are zero-based, so (year, 0, 1) means 1 January. A stored birth
                // year Y opens the picker on 1 January of Y, and a null one opens it on 1 January
                // 1970. The time of day keeps the current clock value.
                minCalendar.set(birthYear ?: 1970, 0, 1)
                val maxCalendar = Calendar.getInstance(TimeZone.getDefault())
                // The end bound is 1 December of the current year, month 11 being December, so
                // later dates in that year lie past the end.
                maxCalendar.set(maxCalendar.get(Calendar.YEAR), 11, 1)
                val picker = com.google.android.material.datepicker.MaterialDatePicker.Builder
                    .datePicker()
                    .setTitleText(R.string.profile_birth_year)
                    .setCalendarConstraints(
                        CalendarConstraints.Builder()
                            .setOpenAt(minCalendar.timeInMillis)
                            .setEnd(maxCalendar.timeInMillis)
                            .build(),
                    )
                    .build()
                // The listener receives the fragment and fires only on the positive button.
                // Dismissing the picker leaves the profile unchanged.
                val listener = EditProfileBirthYearPickerListener(fragment)
                picker.addOnPositiveButtonClickListener(listener)
                // The picker is shown in the parent fragment manager with a null tag.
                picker.show(fragment.getParentFragmentManager(), null)
            }
            33 -> {
                val filter = target as TripFilter
                val anyText = filter.getString(R.string.trip_any_area)
                // The placeholder AreaWire is built from the localized any-area text. It is placed
                // first in the list and also handed to AreaSelectionHandler.
                val anyWire = AreaWire("any_area_placeholder", anyText)
                val onItemClick = AreaIconSelector
                val onExpandClick = AreaNameSelector
                val onAddClick = AreaSelectionHandler(filter, anyWire)
                // The available areas are sorted with AreaNameComparator and follow the
                // placeholder, so the "any area" choice always heads the list.
                val items = listOf(anyWire) + filter.viewModel.availableAreas
                    .sortedWith(AreaNameComparator)
                val binder = ListSheetDialog.HolderBinder<AreaWire>(
                    onItemClick,
                    onExpandClick,
                    onAddClick,
                    items,
                )
                // The binder is assigned before show, so the sheet has its items and handlers when
                // it is displayed.
                ListSheetDialog<AreaWire>().also { it.binder = binder }.show(filter.parentFragmentManager, null)
            }
            else -> {
                val fragment = target as TripsTabFragment
                // Handles id 16 from the TripsTabFragment constructor, plus any classId that has
                // no branch of its own above.
                fragment.filterTrips()
            }
        }
    }
}
