/*
 * Gives many screens one View.OnClickListener type, whose click behaviour is chosen by an integer
 * id fixed at construction. Each public constructor pairs one screen type with its id and stores
 * the screen as `this`. onClick switches on that id, casts `this` back to the matching type and
 * runs that screen's action, such as navigating up, showing a choice dialog, saving leaderboard
 * filters or sending a comment. A listener holds no state beyond the id and the screen.
 */
package com.cyrolix.bikeapp.ui.games

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.databinding.TripItemBinding
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.LeaderboardPeople
import com.cyrolix.bikeapp.pojos.user.Gender
import com.cyrolix.bikeapp.ui.games.challenges.ChallengesFragment
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardFilterDialog
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment
import com.cyrolix.bikeapp.ui.history.RidesFragment
import com.cyrolix.bikeapp.ui.history.DismissClickListener
import com.cyrolix.bikeapp.ui.history.CancelDialogListener
import com.cyrolix.bikeapp.ui.main.GpxImportPostponeListener
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment
import com.cyrolix.bikeapp.ui.main.explore.PlaceMenuFragment
import com.cyrolix.bikeapp.ui.map.view.GenderChoiceListener
import com.cyrolix.bikeapp.ui.places.AllPlacesFragment
import com.cyrolix.bikeapp.ui.ride.PositiveButtonClickListener
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.bikeapp.ui.ride.dimming.BatterySaverFragment
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.UserSearchActivity
import com.cyrolix.bikeapp.ui.user.loginreminder.LoginReminderFragment
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.user.trips.ListSheetDialog
import com.cyrolix.bikeapp.ui.user.trips.TripFilter
import com.cyrolix.bikeapp.ui.user.trips.BikeTypeComparator
import com.cyrolix.bikeapp.ui.user.trips.BikeTypeIconSelector
import com.cyrolix.bikeapp.ui.user.trips.BikeTypeNameSelector
import com.cyrolix.bikeapp.ui.user.trips.BikeTypeSelectionHandler
import com.cyrolix.bikeapp.ui.utils.IntentUtils
import com.cyrolix.bikeapp.ui.utils.WebLinks
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch

/**
 * The primary constructor is private, so an id can only be set together with a screen of the
 * matching type through the public constructors below; a mismatched pair would fail with
 * ClassCastException in onClick.
 */
class MergedClickListener private constructor(
    val classId: Int,
    val `this`: Any,
) : View.OnClickListener {
    /**
     * The clicked view is not used; the action depends only on classId and the stored screen.
     */
    override fun onClick(v: View?) {
        when (classId) {
            0 -> {
                val fragment = `this` as GamesFragment
                fragment.findMainNavController()
                    .navigate(MainGraphDirections.actionRankings())
            }
            1 -> {
                val fragment = `this` as ChallengesFragment
                NavHostFragment.findNavController(fragment).navigateUp()
            }
            2 -> {
                val dialog = `this` as LeaderboardFilterDialog
                // The context is taken before dismissing, because requireContext throws once the
                // dialog fragment is no longer attached, and the follow-up alert below still needs
                // it.
                val context = dialog.requireContext()
                dialog.dismiss()
                // Each preference is written only when the chosen value differs from the stored
                // one; the selected values must be non-null here, or the !! throws.
                if (dialog.selectedPeople.value != dialog.userPreferences.leaderboardPeople.value) {
                    dialog.userPreferences.leaderboardPeople.value = dialog.selectedPeople.value!!
                    // Friends leaderboard chosen while the user has no known friends yet
                    if (dialog.selectedPeople.value == LeaderboardPeople.FRIENDS &&
                        dialog.userPreferences.preferences.getInt(
                            "com.cyrolix.bikeapp.preferences.UserPreferences.NUMBER_OF_FRIENDS",
                            -1,
                        ) <= 0
                    ) {
                        // The stored friend count defaults to -1 when it is absent, so both a
                        // missing count and a count of 0 pass the <= 0 test; for example, no saved
                        // count gives -1 and this prompt appears.
                        MaterialAlertDialogBuilder(context)
                            .setMessage(R.string.no_friends)
                            .setNegativeButton(R.string.not_now, DismissDialogClickListener)
                            .setPositiveButton(R.string.find_friends, PositiveButtonClickListener(context))
                            .show()
                    }
                }
                // The period is compared separately from the people choice, so a change to either
                // one alone is still saved.
                if (dialog.selectedPeriod.value != dialog.userPreferences.leaderboardPeriod.value) {
                    dialog.userPreferences.leaderboardPeriod.value = dialog.selectedPeriod.value!!
                }
            }
            3 -> {
                val fragment = `this` as LeaderboardDetailFragment
                NavHostFragment.findNavController(fragment).navigateUp()
            }
            4 -> {
                val fragment = `this` as RidesFragment
                // Asks for confirmation before dismissing the GPX import, offering dismiss,
                // postpone or cancel, each handled by its own listener.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.dismis_gpx_import_dialog)
                    .setPositiveButton(R.string.dismiss, DismissClickListener(fragment))
                    .setNeutralButton(R.string.show_later, GpxImportPostponeListener(fragment))
                    .setNegativeButton(R.string.cancel, CancelDialogListener.INSTANCE)
                    .show()
            }
            5 -> {
                val fragment = `this` as RideDetailsFragment
                val newCommentLayout =
                    fragment.rideDetailsAdapter.socialViewHolder.binding.tvHintSecondLineHead as TripItemBinding
                val text = (newCommentLayout.tripPhoto as EditText).text
                // Empty or null text sends nothing and leaves the send button enabled; otherwise
                // the button is disabled first, so later taps cannot submit the same text again
                // until something re-enables it.
                if (!text.isNullOrEmpty()) {
                    (newCommentLayout.tripToStart as ImageButton).isEnabled = false
                    fragment.sendComment(text, newCommentLayout)
                }
            }
            // Switches the place menu's selected state, then records a feedback event in
            // analytics.
            6 -> {
                (`this` as PlaceMenuFragment).selectedPlaceViewModel.setSelectedState(3)
                AnswersUtils.logEvent(AnswersType.BUSINESS, "Explore", "LocationMenuFeedback")
            }
            8 -> {
                val fragment: Fragment = `this` as AllPlacesFragment
                // Goes back by popping the top entry of the parent fragment manager's back stack.
                fragment.parentFragmentManager.popBackStack()
            }
            9 -> (`this` as RouteDetailsFragment).close()
            11 -> {
                val fragment = `this` as BatterySaverFragment
                // User interaction is reported to the navigation view model before the screen
                // leaves fullscreen battery-saver mode.
                fragment.navigationViewModel.onUserInteraction(true)
                fragment.returnFromFullscreen()
            }
            12 -> {
                val activity = `this` as ProfileActivity
                IntentUtils.openCustomTabs(activity, WebLinks.aboutUri)
            }
            13 -> (`this` as UserSearchActivity).openInviteDialog()
            14 -> (`this` as LoginReminderFragment).dismiss()
            15 -> {
                val fragment = `this` as EditProfileFragment
                val gender = fragment.profileData.gender
                val builder = MaterialAlertDialogBuilder(fragment.requireActivity())
                builder.setTitle(R.string.profile_gender)
                val genders = listOf(Gender.FEMALE, Gender.MALE, Gender.UNKNOWN)
                val items = genders.map { fragment.getString(fragment.genderName(it)) }.toTypedArray()
                // indexOf gives -1 when the stored gender is not one of these three, which leaves
                // no option checked; for example, MALE gives 1 and pre-checks the second item.
                val checkedItem = genders.indexOf(gender)
                // GenderChoiceListener receives the same list, so a clicked index maps back to its
                // Gender.
                builder.setSingleChoiceItems(items, checkedItem, GenderChoiceListener(fragment, genders))
                builder.show()
            }
            else -> {
                // Reached by classId 16 from the TripFilter constructor, and by any other id not
                // matched above.
                val filter = `this` as TripFilter
                // UNKNOWN always comes first, followed by the available bike types sorted by
                // BikeTypeComparator; for example, two available types give a three-row list.
                val bikeTypes = listOf(ModeOfTransport.UNKNOWN) +
                    filter.viewModel.availableBikeTypes.sortedWith(BikeTypeComparator)
                val binder = ListSheetDialog.HolderBinder(
                    BikeTypeIconSelector,
                    BikeTypeNameSelector(filter),
                    BikeTypeSelectionHandler(filter),
                    bikeTypes,
                )
                val dialog = ListSheetDialog<ModeOfTransport>()
                // The binder is assigned before show, so the sheet has its row icons, names and
                // selection handler when it is displayed.
                dialog.binder = binder
                dialog.show(filter.parentFragmentManager, null)
            }
        }
    }

    public constructor(fragment: GamesFragment) : this(0, fragment)

    public constructor(fragment: ChallengesFragment) : this(1, fragment)

    public constructor(dialog: LeaderboardFilterDialog) : this(2, dialog)

    public constructor(fragment: LeaderboardDetailFragment) : this(3, fragment)

    public constructor(fragment: RidesFragment) : this(4, fragment)

    public constructor(fragment: RideDetailsFragment) : this(5, fragment)

    public constructor(fragment: PlaceMenuFragment) : this(6, fragment)

    public constructor(fragment: AllPlacesFragment) : this(8, fragment)

    public constructor(fragment: RouteDetailsFragment) : this(9, fragment)

    public constructor(fragment: BatterySaverFragment) : this(11, fragment)

    public constructor(activity: ProfileActivity) : this(12, activity)

    public constructor(activity: UserSearchActivity) : this(13, activity)

    public constructor(fragment: LoginReminderFragment) : this(14, fragment)

    public constructor(fragment: EditProfileFragment) : this(15, fragment)

    /**
     * TripFilter gets id 16, which no explicit branch matches, so its clicks run the else branch.
     */
    public constructor(filter: TripFilter) : this(16, filter)
}
