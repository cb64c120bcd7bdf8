/*
 * Sends every click from many screens through one `View.OnClickListener` that runs an action
 * chosen for that screen. Each constructor takes one screen object (an activity, fragment, dialog
 * or intro slide), stores it as `target` and gives it a fixed case number. `onClick` later casts
 * `target` back to that screen's type and runs the matching branch. Both fields are read-only, so
 * the constructor chosen decides what every later click does. The actions include navigating up or
 * dismissing, opening web pages and dialogs, changing view-model state, logging analytics events
 * and saving a place.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.cyrolix.bikeapp.api.backend.user.UserInfo
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsParamKey
import com.cyrolix.bikeapp.ops.analytics.AnalyticsParamValue
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.LeaderboardPeople
import com.cyrolix.bikeapp.pojos.user.CyclingLevel
import com.cyrolix.bikeapp.pojos.user.RidesType
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineFragment
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardFilterDialog
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.RideFeedbackDialog
import com.cyrolix.bikeapp.ui.history.RidesFragment
import com.cyrolix.bikeapp.ui.history.RequestContactsPermissionListener
import com.cyrolix.bikeapp.ui.intro.slides.ProfileSlide
import com.cyrolix.bikeapp.ui.intro.slides.WelcomeSlide
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.PlaceMenuFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.SavePlaceFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerMapFragment
import com.cyrolix.bikeapp.ui.main.feed.track.FeedTrackDetailFragment
import com.cyrolix.bikeapp.ui.main.guide.GuideFragment
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.bikeapp.ui.ride.WarningsFragment
import com.cyrolix.bikeapp.ui.user.loginreminder.LoginReminderFragment
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.user.profile.MessagesFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleListDialogFragment
import com.cyrolix.bikeapp.ui.utils.IntentUtils
import com.cyrolix.bikeapp.ui.utils.ProfileUtilsOnClickListener3
import com.cyrolix.bikeapp.ui.utils.WebLinks
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

/** Click listener shared by several screens; [classId] selects the action run on [target]. */
class ProfileActivityExternalSyntheticLambda12 : View.OnClickListener {
    /**
     * Set once by the constructor and matched by the `when` in `onClick`. A value with no branch
     * of its own falls into the `else` branch, which is how case 22 is reached.
     */
    val classId: Int
    /**
     * Held as `Any`. Each constructor pairs it with the case whose branch casts it back to the
     * same type, so the two fields must always be set together.
     */
    val target: Any

    /**
     * Case 0: a click opens the terms-of-use page in a custom tab.
     */
    constructor(profileActivity: ProfileActivity) {
        this.classId = 0
        this.target = profileActivity
    }

    constructor(disciplineFragment: DisciplineFragment) {
        this.classId = 1
        this.target = disciplineFragment
    }

    constructor(leaderboardFilterDialog: LeaderboardFilterDialog) {
        this.classId = 2
        this.target = leaderboardFilterDialog
    }

    constructor(rideDetailFragment: RideDetailFragment) {
        this.classId = 3
        this.target = rideDetailFragment
    }

    constructor(rideFeedbackDialog: RideFeedbackDialog) {
        this.classId = 4
        this.target = rideFeedbackDialog
    }

    constructor(ridesFragment: RidesFragment) {
        this.classId = 5
        this.target = ridesFragment
    }

    constructor(profileSlide: ProfileSlide) {
        this.classId = 6
        this.target = profileSlide
    }

    constructor(welcomeSlide: WelcomeSlide) {
        this.classId = 7
        this.target = welcomeSlide
    }

    constructor(placeMenuFragment: PlaceMenuFragment) {
        this.classId = 9
        this.target = placeMenuFragment
    }

    constructor(savePlaceFragment: SavePlaceFragment) {
        this.classId = 10
        this.target = savePlaceFragment
    }

    constructor(plannerMapFragment: PlannerMapFragment) {
        this.classId = 11
        this.target = plannerMapFragment
    }

    constructor(feedTrackDetailFragment: FeedTrackDetailFragment) {
        this.classId = 12
        this.target = feedTrackDetailFragment
    }

    constructor(guideFragment: GuideFragment) {
        this.classId = 13
        this.target = guideFragment
    }

    constructor(placeChooserFragment: PlaceChooserFragment) {
        this.classId = 15
        this.target = placeChooserFragment
    }

    constructor(routeDetailsFragment: RouteDetailsFragment) {
        this.classId = 16
        this.target = routeDetailsFragment
    }

    constructor(warningsFragment: WarningsFragment) {
        this.classId = 17
        this.target = warningsFragment
    }

    constructor(userSearchActivity: UserSearchActivity) {
        this.classId = 18
        this.target = userSearchActivity
    }

    constructor(loginReminderFragment: LoginReminderFragment) {
        this.classId = 19
        this.target = loginReminderFragment
    }

    constructor(editProfileFragment: EditProfileFragment) {
        this.classId = 20
        this.target = editProfileFragment
    }

    constructor(messagesFragment: MessagesFragment) {
        this.classId = 21
        this.target = messagesFragment
    }

    constructor(vehicleListDialogFragment: VehicleListDialogFragment) {
        this.classId = 22
        this.target = vehicleListDialogFragment
    }

    /**
     * The clicked `view` is never read; the result depends only on `classId` and `target`.
     */
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val activity = target as ProfileActivity
                IntentUtils.openCustomTabs(activity, WebLinks.termsOfUseUri)
            }
            1 -> {
                val fragment = target as DisciplineFragment
                // `findNavController` throws when the fragment has no navigation host. The catch
                // then falls back to the activity's back press, and does nothing if the fragment
                // is no longer attached to an activity.
                try {
                    NavHostFragment.findNavController(fragment).navigateUp()
                } catch (e: Exception) {
                    fragment.activity?.onBackPressed()
                }
            }
            2 -> {
                val dialog = target as LeaderboardFilterDialog
                // Resets the leaderboard filter by setting the dialog's people selection to
                // `EVERYONE`.
                dialog.selectedPeople.value = LeaderboardPeople.EVERYONE
            }
            3 -> {
                val fragment = target as RideDetailFragment
                // The `!!` requires the view binding to still be set, which holds while the
                // fragment's view is showing the clicked control.
                val binding = fragment._binding!!
                // Passes the opposite of the toggle's current state: an unchecked
                // `ivSelectedStyle` gives `true`, a checked one gives `false`.
                fragment.selectedStyleCheckedChanged(!binding.ivSelectedStyle.isChecked)
            }
            4 -> {
                val dialog = target as RideFeedbackDialog
                // Marks the rating for saving, then shows the rating group and hides the
                // rate-again button in its place.
                dialog.viewModel.saveRating = true
                val binding = dialog._binding!!
                val planViewSwitcher = binding.groupRating
                planViewSwitcher.visibility = View.VISIBLE
                val binding1 = dialog._binding!!
                val spacePreview: View = binding1.rateAgainButton
                spacePreview.visibility = View.GONE
            }
            5 -> {
                val fragment = target as RidesFragment
                val uri = Uri.parse("https://rides.example/import")
                fragment.startActivity(Intent("android.intent.action.VIEW", uri))
            }
            6 -> {
                val slide = target as ProfileSlide
                // Changes the current `UserInfo` object in place and assigns it back to
                // `userInfo`. If the current value is null, null is assigned back and no ride type
                // is set.
                val userInfo = slide.profileViewModel.userInfo
                var info: UserInfo? = null
                val value = slide.profileViewModel.userInfo.value
                if (value != null) {
                    value.mostRidesType = RidesType.BOTH
                    info = value
                }
                userInfo.value = info
            }
            7 -> {
                val slide = target as WelcomeSlide
                val events = AnalyticsEvents.IntroFollow
                // Typed key/value pairs are turned into plain string pairs through their `value`
                // fields before logging. Here this yields a single pair, `StepId` to `Welcome`.
                val pairs = arrayOf<Pair<AnalyticsParamKey, AnalyticsParamValue>>(
                    Pair(AnalyticsProperties.StepId, AnalyticsProperties.StepIds.Welcome)
                )
                val list = ArrayList<Pair<String, String>>(pairs.size)
                for (pair in pairs) {
                    list.add(Pair(pair.first.value, pair.second.value))
                }
                val pairs1 = list.toTypedArray()
                AnswersUtils.logEvent(events, *pairs1)
                // Moves the intro forward only after the event has been logged.
                slide.viewModel.next()
            }
            8 -> {
                val fragment = target as ExploreFragment
                val activity = fragment.requireActivity()
                fragment.startActivity(Intent(activity, MainActivity::class.java))
            }
            9 -> {
                val fragment = target as PlaceMenuFragment
                fragment.startPlanner(false, false)
            }
            10 -> {
                val fragment = target as SavePlaceFragment
                // Reads the selected type, the typed name and the consumed place. Nothing is saved
                // or reset unless both the place and the type are non-null.
                val value = fragment.placeTypeRadioAdapter.selectedItem.value
                var s = (fragment.binding.spaceBnv as TextInputEditText).text.toString()
                val place = fragment.selectedPlaceViewModel.consumePlace()
                if (place != null && value != null) {
                    // A typed place without a custom name is named after its type
                    if (value != 0 && TextUtils.isEmpty(s)) {
                        when (value) {
                            1 -> s = fragment.getString(R.string.place_type_home)
                            2 -> s = fragment.getString(R.string.place_type_work)
                            3 -> s = fragment.getString(R.string.place_type_school)
                        }
                    }
                    val builder = Place.Builder(place)
                    builder.customName = s
                    builder.placeType = value
                    val place1 = builder.build()
                    val placeRepository = fragment.placeRepository
                    // The insert runs on the repository's executor rather than the click thread,
                    // and is skipped for a negative id. The success snackbar and the reset below
                    // still run in that case.
                    if (place1.id >= 0L) {
                        placeRepository.executorService.execute { placeRepository.insert(place1) }
                    }
                    AnswersUtils.logEvent(AnswersType.BUSINESS, "Explore", "PlaceAdded")
                    ColoredSnackbar.make(fragment.binding.spaceBnv as TextInputEditText, R.string.place_saved, 0).show()
                    (fragment.binding.spaceBnv as TextInputEditText).setText(null)
                    val placeTypeRadioAdapter = fragment.placeTypeRadioAdapter
                    placeTypeRadioAdapter.selectedItem.value = 1
                    placeTypeRadioAdapter.notifyDataSetChanged()
                    fragment.selectedPlaceViewModel.moveStateUp()
                }
            }
            11 -> {
                val fragment = target as PlannerMapFragment
                // Unlike case 1, there is no fallback here, so any failure from `navigateUp` is
                // not caught.
                NavHostFragment.findNavController(fragment).navigateUp()
            }
            12 -> {
                val fragment = target as FeedTrackDetailFragment
                NavHostFragment.findNavController(fragment).navigateUp()
            }
            13 -> {
                val fragment = target as GuideFragment
                IntentUtils.openCustomTabs(fragment.requireContext(), WebLinks.aboutUri)
            }
            14 -> {
                val events = AnalyticsEvents.PlusAdClick
                val pairs = arrayOf<Pair<String, Any>>(
                    Pair("screen_id", "MainMap"),
                    Pair("content_id", AnalyticsProperties.PlusContentId.AdvancedMap)
                )
                AnswersUtils.logEvent(events, *pairs)
            }
            15 -> {
                val fragment = target as PlaceChooserFragment
                val binding = fragment._binding!!
                // The search text is read from `swipeRefresh` cast to `EditText` and logged as the
                // `query` parameter of a geocoding report. The user is then told the report was
                // sent.
                val s = (binding.swipeRefresh as EditText).text.toString()
                AnswersUtils.logEvent(AnalyticsEvents.BadGeocodingReport, Pair("query", s))
                val binding1 = fragment._binding!!
                Snackbar.make(binding1.root, R.string.place_search_report_missing_response, 0).show()
            }
            // Case 16: the route details close through their own `close` method.
            16 -> {
                (target as RouteDetailsFragment).close()
            }
            17 -> {
                (target as WarningsFragment).dismiss()
            }
            18 -> {
                // Asks for consent before any contacts permission request. Allow hands control to
                // `RequestContactsPermissionListener` for this activity; Cancel has no listener
                // and only closes the dialog.
                val activity = target as UserSearchActivity
                val builder = MaterialAlertDialogBuilder(activity)
                builder.setTitle(R.string.contacts_use_title)
                builder.setMessage(R.string.contacts_use_text)
                builder.setPositiveButton(R.string.allow, RequestContactsPermissionListener(activity))
                    .setNegativeButton(R.string.cancel, null).show()
            }
            19 -> {
                (target as LoginReminderFragment).dismiss()
            }
            20 -> {
                val fragment = target as EditProfileFragment
                val cyclingLevel = fragment.profileData.cyclingLevel
                val activity = fragment.requireActivity()
                val builder = MaterialAlertDialogBuilder(activity)
                builder.setTitle(R.string.profile_intro_level_hint)
                // The order of this list fixes the choice indexes: NEVER 0, SOMETIMES 1, OFTEN 2.
                val list = listOf(CyclingLevel.NEVER, CyclingLevel.SOMETIMES, CyclingLevel.OFTEN)
                val sequences = list.map<CyclingLevel, CharSequence> {
                    fragment.getString(fragment.cyclingLevelName(it))
                }.toTypedArray()
                // `indexOf` returns -1 when the current level is null or not in the list, and then
                // no choice starts checked. For example, OFTEN gives 2.
                val checkedItem = list.indexOf(cyclingLevel)
                // The listener gets the same list so it can map the chosen index back to a
                // `CyclingLevel`.
                builder.setSingleChoiceItems(sequences, checkedItem, ProfileUtilsOnClickListener3(fragment, list))
                builder.show()
            }
            21 -> {
                (target as MessagesFragment).parentFragmentManager.popBackStack()
            }
            else -> {
                // Reached by case 22 and by any unlisted value. It opens `VehicleEditFragment`
                // with `vehicleId` 0 in its arguments and shows it through the parent fragment
                // manager with no tag.
                val fragment = target as VehicleListDialogFragment
                val vehicleEditFragment = VehicleEditFragment()
                val bundle = Bundle()
                bundle.putLong("vehicleId", 0L)
                vehicleEditFragment.arguments = bundle
                vehicleEditFragment.show(fragment.parentFragmentManager, null)
            }
        }
    }
}
