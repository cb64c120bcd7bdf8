/*
 * One View.OnClickListener class serves many screens. Each constructor stores a fixed integer tag
 * together with the screen, dialog, view or adapter it was built from. onClick branches on that
 * tag, casts the stored object back to its type and runs that screen's click action, such as
 * dismissing, navigating up, setting view-model values, logging analytics or building an alert
 * dialog. The tag and the target's type must stay paired, because each branch casts without
 * checking. Any tag without its own branch falls to the last branch, which treats the target as an
 * EditProfileFragment.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.ops.RequiredUpdateDownloadListener
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsParamKey
import com.cyrolix.bikeapp.ops.analytics.AnalyticsParamValue
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.user.EditableProfileData
import com.cyrolix.bikeapp.pojos.user.ReasonToCycle
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.base.AboutAppDialogFragment
import com.cyrolix.bikeapp.ui.games.challenges.detail.ChallengeDetailFragment
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplinesFragment
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsFragment
import com.cyrolix.bikeapp.ui.history.IconTrackingDiscoveryDialog
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.RideFeedbackDialog
import com.cyrolix.bikeapp.ui.history.details.RideDetailsAdapter
import com.cyrolix.bikeapp.ui.history.details.RideDetailsDataViewModel
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment
import com.cyrolix.bikeapp.ui.history.details.ViewType
import com.cyrolix.bikeapp.ui.intro.IntroAdapter
import com.cyrolix.bikeapp.ui.intro.Slide
import com.cyrolix.bikeapp.ui.intro.slides.VehicleSlide
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.TripPickerFragment
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog
import com.cyrolix.bikeapp.ui.places.PlaceMapFragment
import com.cyrolix.bikeapp.ui.ride.NavigationSettingsDialog
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragmentLambda22
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.bikeapp.ui.ride.choice.RouteChoiceAdapter
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel
import com.cyrolix.bikeapp.ui.user.RequireLoginDialogFragment
import com.cyrolix.bikeapp.ui.user.profile.AreaChooserDialog
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.user.profile.EditProfileReasonChoiceListener
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorFragment
import com.cyrolix.ucdublin.R

import java.util.ArrayList
import java.util.EnumSet

/**
 * classId selects the branch in onClick, and target is the object that branch acts on. Because
 * this constructor is private, the only pairings are the ones the public constructors below
 * create.
 */
class GamesFragmentExternalSyntheticLambda3 private constructor(
    private val classId: Int,
    private val target: Any
) : View.OnClickListener {
    /**
     * Overload resolution picks the tag from the static type of the argument. For example, a
     * TextView gets 0 and a StatsFragment gets 1.
     */
    constructor(view: TextView) : this(0, view)
    constructor(fragment: com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment) : this(1, fragment)
    constructor(fragment: com.cyrolix.bikeapp.ui.base.AboutAppDialogFragment) : this(2, fragment)
    constructor(fragment: com.cyrolix.bikeapp.ui.games.challenges.detail.ChallengeDetailFragment) : this(3, fragment)
    constructor(fragment: com.cyrolix.bikeapp.ui.games.disciplines.DisciplinesFragment) : this(4, fragment)
    constructor(fragment: com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsFragment) : this(5, fragment)
    constructor(dialog: com.cyrolix.bikeapp.ui.history.IconTrackingDiscoveryDialog) : this(6, dialog)
    constructor(fragment: com.cyrolix.bikeapp.ui.history.RideDetailFragment) : this(7, fragment)
    constructor(dialog: com.cyrolix.bikeapp.ui.history.RideFeedbackDialog) : this(8, dialog)
    constructor(holder: com.cyrolix.bikeapp.ui.history.details.RideDetailsAdapter.SocialViewHolder) : this(9, holder)
    constructor(slide: com.cyrolix.bikeapp.ui.intro.slides.VehicleSlide) : this(10, slide)
    constructor(fragment: PlannerFragment) : this(11, fragment)
    constructor(fragment: TripPickerFragment) : this(12, fragment)
    constructor(dialog: com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog) : this(14, dialog)
    constructor(fragment: PlaceMapFragment) : this(15, fragment)
    constructor(dialog: NavigationSettingsDialog) : this(16, dialog)
    constructor(fragment: RouteChoiceFragment) : this(17, fragment)
    constructor(fragment: RouteDetailsFragment) : this(18, fragment)
    constructor(adapter: com.cyrolix.bikeapp.ui.ride.choice.RouteChoiceAdapter) : this(19, adapter)
    constructor(fragment: com.cyrolix.bikeapp.ui.user.RequireLoginDialogFragment) : this(20, fragment)
    constructor(dialog: AreaChooserDialog) : this(21, dialog)
    /**
     * Tag 22 has no branch of its own in onClick, so this pairing reaches its action through else.
     */
    constructor(fragment: EditProfileFragment) : this(22, fragment)

    /**
     * Only tag 20 uses the clicked view, which it forwards to the login flow; every other branch
     * acts on target alone.
     */
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                // Toggles the text between a single line and its full length
                val textView = target as TextView
                // A line count of 1 means the text is collapsed or fits on one line, so it
                // expands; any other count collapses it back to one line. The end-side chevron
                // flips to match: up when expanded, down when collapsed.
                if (textView.lineCount == 1) {
                    textView.maxLines = Int.MAX_VALUE
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chevron_up_20, 0)
                } else {
                    textView.maxLines = 1
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chevron_down_20, 0)
                }
            }
            1 -> {
                val fragment = target as StatsFragment
                val context: Context = fragment.requireContext()
                // Opens MainActivity from the stats screen, then logs a PlusAdClick event tagged
                // with screen "Stats" and the personal heatmap content id.
                fragment.startActivity(Intent(context, MainActivity::class.java))
                AnswersUtils.logEvent(
                    AnalyticsEvents.PlusAdClick,
                    Pair("screen_id", "Stats"),
                    Pair("content_id", AnalyticsProperties.PlusContentId.PersonalHeatmap)
                )
            }
            2 -> {
                val fragment = target as AboutAppDialogFragment
                fragment.dismiss()
            }
            3 -> {
                val fragment = target as ChallengeDetailFragment
                // findNavController resolves the controller that hosts this fragment, and
                // navigateUp returns to the previous destination. Tags 4 and 5 repeat this for
                // their own fragments.
                val controller: NavController = NavHostFragment.findNavController(fragment)
                controller.navigateUp()
            }
            4 -> {
                val fragment = target as DisciplinesFragment
                val controller: NavController = NavHostFragment.findNavController(fragment)
                controller.navigateUp()
            }
            5 -> {
                val fragment = target as LeaderboardsFragment
                val controller: NavController = NavHostFragment.findNavController(fragment)
                controller.navigateUp()
            }
            6 -> {
                val dialog = target as IconTrackingDiscoveryDialog
                dialog.dismiss()
            }
            7 -> {
                val fragment = target as RideDetailFragment
                val dataViewModel: RideDetailsDataViewModel = fragment.dataViewModel
                // Writes CLIMBS into the data view model's view-type holder, so anything reading
                // that holder sees the climbs view selected.
                dataViewModel._viewType.value = ViewType.CLIMBS
            }
            8 -> {
                val dialog = target as RideFeedbackDialog
                // getInstance is called with false. The selector is shown through the feedback
                // dialog's child fragment manager, so the dialog manages it, and its simple class
                // name serves as the fragment tag.
                VehicleTypeSelectorFragment.getInstance(false)
                    .show(dialog.childFragmentManager, VehicleTypeSelectorFragment::class.simpleName)
            }
            9 -> {
                val holder = target as RideDetailsAdapter.SocialViewHolder
                // Shows a long Snackbar anchored on the holder's empty view, with the message that
                // only logged-in users can vote.
                Snackbar.make(holder.binding.emptyView, R.string.warn_vote_only_logged_in, Snackbar.LENGTH_LONG).show()
            }
            10 -> {
                val slide = target as VehicleSlide
                // Each key/value enum pair is flattened to its string values before logging, so
                // logEvent receives plain string pairs. Here there is one pair carrying the
                // AddBicycle step id.
                val pairs = arrayOf<Pair<AnalyticsParamKey, AnalyticsParamValue>>(
                    Pair(AnalyticsProperties.StepId, AnalyticsProperties.StepIds.AddBicycle)
                )
                val params = ArrayList<Pair<String, String>>(pairs.size)
                for (pair in pairs) {
                    params.add(Pair(pair.first.value, pair.second.value))
                }
                AnswersUtils.logEvent(AnalyticsEvents.IntroSkip, *params.toTypedArray())
                // Skipping the last slide before login ends the intro
                if (IntroAdapter.introSlides.last() == Slide.LOGIN) {
                    slide.viewModel.finishIntro()
                } else {
                    // If the intro's last slide is not LOGIN, the view model only advances one
                    // slide.
                    slide.viewModel.next()
                }
            }
            11 -> {
                val fragment = target as PlannerFragment
                // Shows the hint for the toggles section on the planner.
                fragment.showHint(R.string.toggles_section_hint)
            }
            12 -> {
                val fragment = target as TripPickerFragment
                fragment.dismiss()
            }
            14 -> {
                val dialog = target as MapObjectDetailDialog
                dialog.dismiss()
            }
            15 -> {
                val fragment = target as PlaceMapFragment
                val place: Place? = fragment.place
                // A selected place is published through resultInput. With no place, null is
                // written to the cancel holder instead, so the two outcomes travel through
                // separate holders.
                if (place != null) {
                    fragment.resultViewModel.resultInput.value = place
                } else {
                    fragment.resultViewModel.cancel.value = null
                }
            }
            16 -> {
                val dialog = target as NavigationSettingsDialog
                dialog.persistentFeaturesRepository.hasNavigationColoringFeature()
                val navigationViewModel: NavigationViewModel = dialog.navigationViewModel
                // Sets the navigation view model's coloring mode to SURFACE.
                navigationViewModel._coloringMode.value = NavigationViewModel.ColoringMode.SURFACE
            }
            17 -> {
                val fragment = target as RouteChoiceFragment
                // The fragment's own handler decides what the default choice does.
                fragment.onDefaultClick()
            }
            18 -> {
                val fragment = target as RouteDetailsFragment
                // Shows an info dialog with the bike-tram message and one OK button. Its listener
                // is null, so pressing OK just closes the dialog.
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                builder.setMessage(fragment.requireContext().getString(R.string.bike_tram_info))
                builder.setPositiveButton(fragment.requireContext().getString(R.string.ok), null)
                builder.show()
            }
            19 -> {
                val adapter = target as RouteChoiceAdapter
                // The adapter reaches the fragment only through its navigate click listener. That
                // listener is cast to RouteChoiceFragmentLambda22, and its target to
                // RouteChoiceFragment; a listener of any other type throws ClassCastException
                // here.
                val fragment = (adapter.navigateClickListener as RouteChoiceFragmentLambda22).target as RouteChoiceFragment
                fragment.onNavigationClick()
            }
            20 -> {
                val fragment = target as RequireLoginDialogFragment
                // Forwards the clicked view with true to the fragment's login flow.
                fragment.openLoginFLow(view, true)
            }
            21 -> {
                val dialog = target as AreaChooserDialog
                // Makes the country choice visible in the area chooser.
                dialog.setCountryVisible()
            }
            else -> {
                val fragment = target as EditProfileFragment
                val profileData: EditableProfileData = fragment.profileData
                // This set is read only to pre-check the dialog's items; it is not changed in this
                // branch.
                val reasonsToCycle: EnumSet<ReasonToCycle> = profileData.reasonsToCycle
                val builder = MaterialAlertDialogBuilder(fragment.requireActivity())
                builder.setTitle(R.string.profile_intro_why_hint)
                // This list fixes the order of the dialog items. Item i takes its label and
                // checked state from reasons[i], and the same list goes to the choice listener, so
                // a click index maps back to the same reason.
                val reasons = listOf(
                    ReasonToCycle.HEALTH,
                    ReasonToCycle.ECOLOGY,
                    ReasonToCycle.INDEPENDENCE,
                    ReasonToCycle.MONEY_SAVINGS,
                    ReasonToCycle.TRAINING,
                    ReasonToCycle.TIME_SAVINGS
                )
                // Each reason's label is resolved to a string through the fragment's reasonName
                // mapping.
                val names = reasons.map { fragment.getString(fragment.reasonName(it)) }.toTypedArray()
                // For a profile holding HEALTH and MONEY_SAVINGS, this gives [true, false, false,
                // true, false, false].
                val checked = reasons.map { reasonsToCycle.contains(it) }.toBooleanArray()
                builder.setMultiChoiceItems(names, checked, EditProfileReasonChoiceListener(fragment, reasons))
                // The OK button's listener is a RequiredUpdateDownloadListener built from the
                // fragment.
                builder.setPositiveButton(R.string.ok, RequiredUpdateDownloadListener(fragment))
                builder.show()
            }
        }
    }
}
