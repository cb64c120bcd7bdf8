/*
 * Serves as one click listener for many unrelated screens. Each public constructor pairs its
 * argument with a fixed integer id, and since the primary constructor is private, an id always
 * travels with a target of the matching type. onClick switches on that id, casts the target back
 * to that type and runs the screen's action inside with(target), so members resolve against that
 * screen. For the home screen the action depends on the tab recorded by the destination listener;
 * other branches open dialogs or fragments, start activities, navigate back, log analytics or
 * write view-model values.
 */
package com.cyrolix.bikeapp.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.NumberPicker

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsParamKey
import com.cyrolix.bikeapp.ops.analytics.AnalyticsParamValue
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.details.ViewType
import com.cyrolix.bikeapp.ui.intro.IntroAdapter
import com.cyrolix.bikeapp.ui.intro.Slide
import com.cyrolix.bikeapp.ui.intro.slides.LoginSlide
import com.cyrolix.bikeapp.ui.intro.slides.VehicleSlide
import com.cyrolix.bikeapp.ui.main.explore.PlaceMenuFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.main.guide.GuideActivity
import com.cyrolix.bikeapp.ui.places.PlaceMapFragment
import com.cyrolix.bikeapp.ui.ride.NavigationSettingsDialog
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.bikeapp.ui.ride.WarningsFragment
import com.cyrolix.bikeapp.ui.ride.choice.RouteChoiceAdapter
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.RequireLoginDialogFragment
import com.cyrolix.bikeapp.ui.user.UserSearchActivity
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.user.trips.TripDetailFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleListDialogFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorFragment
import com.cyrolix.ucdublin.R

import timber.log.Timber

// The class id selects which screen's click action runs on the target
class HomeFragmentOnClickListener private constructor(
    private val classId: Int,
    private val target: Any
) : View.OnClickListener {

    constructor(fragment: RideDetailFragment) : this(1, fragment) // <-- class id is set to 1

    constructor(slide: LoginSlide) : this(2, slide) // <-- class id is set to 2

    constructor(slide: VehicleSlide) : this(3, slide) // <-- class id is set to 3

    /**
     * The constructors hand out ids 0 to 5 and 7 to 16; none passes 6, so the when below never
     * receives it.
     */
    constructor(fragment: HomeFragment) : this(0, fragment)

    constructor(fragment: PlaceMenuFragment) : this(4, fragment)

    constructor(fragment: PlannerFragment) : this(5, fragment)

    constructor(fragment: PlaceMapFragment) : this(7, fragment)

    constructor(dialog: NavigationSettingsDialog) : this(8, dialog)

    constructor(fragment: RouteDetailsFragment) : this(9, fragment)

    constructor(adapter: RouteChoiceAdapter) : this(10, adapter)

    constructor(activity: ProfileActivity) : this(11, activity)

    constructor(fragment: RequireLoginDialogFragment) : this(12, fragment)

    constructor(activity: UserSearchActivity) : this(13, activity)

    constructor(fragment: EditProfileFragment) : this(14, fragment)

    constructor(fragment: TripDetailFragment) : this(15, fragment)

    constructor(fragment: VehicleTypeSelectorFragment) : this(16, fragment)

    override fun onClick(view: View) {
        // The casts below are unchecked, but each branch's type matches the constructor that set
        // its id, so they cannot fail for listeners built here.
        when (classId) {
            0 -> { // HomeFragment
                with(target as HomeFragment) {
                    // With no nested search listener, an unhandled search click only produces a
                    // warning; tabs mapped to any other Action do nothing.
                    when (actionByTab(currentTab)) {
                        HomeFragment.Action.SEARCH -> {
                            // Falls back to false when nestedFragment is null or does not
                            // implement the search listener interface.
                            val handled =
                                (nestedFragment as? NestedTabsListeners.ActionSearchListener)?.onSearchClick()
                                    ?: false

                            if (!handled) {
                                Timber.w("onSearch action not called")
                            }
                        }
                        HomeFragment.Action.TRACKING -> {
                            this.actionTracking()
                        }
                        HomeFragment.Action.ADD -> {
                            // A null positive-button listener still closes the dialog, so this is
                            // an information-only message.
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle(R.string.action_contribute_title)
                                .setMessage(R.string.action_contribute_message)
                                .setPositiveButton(R.string.ok, null)
                                .show()
                        }
                        HomeFragment.Action.NAVIGATE -> {
                            this.actionRouteSearch()
                        }
                        else -> {
                        }
                    }
                }
            }
            1 -> { // RideDetailFragment
                with(target as RideDetailFragment) {
                    // Sets the view model's value directly, and anything observing it switches to
                    // the surface view.
                    dataViewModel._viewType.value = ViewType.SURFACE
                }
            }
            2 -> { // LoginSlide
                with(target as LoginSlide) {
                    // Typed key/value pairs are converted to their raw value pairs so they can be
                    // spread into logEvent's vararg; only the anonymous step id is sent.
                    val params = arrayOf<Pair<AnalyticsParamKey, AnalyticsParamValue>>(
                        AnalyticsProperties.StepId to AnalyticsProperties.StepIds.Anonymous,
                    ).map { (key, paramValue) -> key.value to paramValue.value }.toTypedArray()
                    AnswersUtils.logEvent(AnalyticsEvents.IntroFollow, *params)
                    openLoginFlow(null, true)
                }
            }
            3 -> { // VehicleSlide
                with(target as VehicleSlide) {
                    // The selected vehicle id is reset to 0L, and bikeType takes the chosen type,
                    // or UNKNOWN when nothing was selected.
                    selectorViewModel.ridePreferences.selectedVehicleId = 0L
                    selectorViewModel.ridePreferences.bikeType =
                        selectorViewModel.selectedBikeType.value ?: ModeOfTransport.UNKNOWN
                    val params = arrayOf<Pair<AnalyticsParamKey, AnalyticsParamValue>>(
                        AnalyticsProperties.StepId to AnalyticsProperties.StepIds.AddBicycle,
                    ).map { (key, paramValue) -> key.value to paramValue.value }.toTypedArray()
                    AnswersUtils.logEvent(AnalyticsEvents.IntroFollow, *params)
                    // When the slide list ends with LOGIN, the intro finishes here instead of
                    // moving on, so that last slide is not reached from this button.
                    if (IntroAdapter.introSlides.last() == Slide.LOGIN) {
                        viewModel.finishIntro()
                    } else {
                        viewModel.next()
                    }
                }
            }
            4 -> { // PlaceMenuFragment
                with(target as PlaceMenuFragment) {
                    // Moves the selected place view model one state up.
                    selectedPlaceViewModel.moveStateUp()
                }
            }
            5 -> { // PlannerFragment
                with(target as PlannerFragment) {
                    showHint(R.string.poi_section_hint)
                }
            }
            7 -> { // PlaceMapFragment
                with(target as PlaceMapFragment) {
                    // Pops the top entry of the parent fragment manager's back stack, returning to
                    // the screen beneath.
                    parentFragmentManager.popBackStack()
                }
            }
            8 -> { // NavigationSettingsDialog
                with(target as NavigationSettingsDialog) {
                    persistentFeaturesRepository.hasNavigationColoringFeature()
                    // The traffic colouring mode is set directly on the navigation view model.
                    navigationViewModel._coloringMode.value = NavigationViewModel.ColoringMode.TRAFFIC
                }
            }
            9 -> { // RouteDetailsFragment
                with(target as RouteDetailsFragment) {
                    // WarningsFragment is added over android.R.id.content, not swapped in, and the
                    // back-stack entry lets Back remove it.
                    parentFragmentManager.commit {
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        add(
                            android.R.id.content,
                            WarningsFragment(),
                        )
                        addToBackStack(null)
                    }
                }
            }
            10 -> { // RouteChoiceAdapter
                with(target as RouteChoiceAdapter) {
                    // Passes the clicked view on to the adapter's details listener.
                    openDetailsListener.onPlanDetailsClick(view)
                }
            }
            11 -> { // ProfileActivity
                with(target as ProfileActivity) {
                    // The activity itself serves as the Intent's context.
                    startActivity(
                        Intent(this, GuideActivity::class.java)
                    )
                }
            }
            12 -> { // RequireLoginDialogFragment
                with(target as RequireLoginDialogFragment) {
                    openLoginFLow(view, false)
                }
            }
            13 -> { // UserSearchActivity
                with(target as UserSearchActivity) {
                    startActivity(
                        Intent(this, MainActivity::class.java)
                    )
                }
            }
            14 -> { // EditProfileFragment
                with(target as EditProfileFragment) {
                    // The picker covers 80 to 250 cm and starts at the stored height, or 170 when
                    // none is set; a stored 185 opens on 185.
                    val heightPicker = NumberPicker(requireContext()).apply {
                        minValue = 80
                        maxValue = 250
                        value = profileData.heightCm ?: 170
                    }
                    // Wrapping the picker in a FrameLayout with centred wrap-content params keeps
                    // it centred in the dialog.
                    val container = FrameLayout(requireContext()).apply {
                        addView(
                            heightPicker,
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER,
                            ),
                        )
                    }
                    // The height is written to profileData only from the OK callback; Cancel or
                    // dismissal leaves the value unchanged.
                    AlertDialog.Builder(requireContext())
                        .setView(container)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            profileData.heightCm = heightPicker.value
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                }
            }
            15 -> { // TripDetailFragment
                with(target as TripDetailFragment) {
                    // Navigates up through the NavController that owns this fragment.
                    val navController = NavHostFragment.findNavController(this)
                    navController.navigateUp()
                }
            }
            else -> { // VehicleTypeSelectorFragment
                // The else branch only receives id 16, the one id left over by the branches above.
                with(target as VehicleTypeSelectorFragment) {
                    val vehicleListDialog = VehicleListDialogFragment().apply {
                        // The bundle is attached before show, so the dialog has select set to
                        // false when it is created.
                        arguments = Bundle().apply { putBoolean("select", false) }
                    }
                    vehicleListDialog.show(
                        parentFragmentManager,
                        VehicleListDialogFragment::class.simpleName,
                    )
                }
            }
        }
    }
}
