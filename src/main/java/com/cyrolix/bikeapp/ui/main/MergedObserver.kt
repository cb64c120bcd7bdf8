/*
 * Routes LiveData updates to one of thirteen screens or helpers, chosen by the constructor that
 * built the observer. Each constructor stores its owner in target and sets kind to a fixed number
 * from 0 to 12. onChanged switches on kind, casts target and the emitted value back to the types
 * that kind expects, and applies the value to that owner's views, view models or executors. Kind
 * and target never change after construction, so one instance serves exactly one owner. It must
 * only observe LiveData whose value type matches that kind's casts, or a ClassCastException
 * follows.
 */
package com.cyrolix.bikeapp.ui.main

import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyrolix.bikeapp.api.backend.AreaWire
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.api.backend.tracks.TrackReactionModel
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.CallStatus
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.ui.games.GamesFragment
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.games.ModeOfTransportNameMapper
import com.cyrolix.bikeapp.ui.games.disciplines.BadgesViewModel
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.RideFeedbackDialog
import com.cyrolix.bikeapp.ui.history.details.RecordView
import com.cyrolix.bikeapp.ui.main.explore.PlaceGeojsonLiveData
import com.cyrolix.bikeapp.ui.main.explore.PlaceGeojsonRunnable
import com.cyrolix.bikeapp.ui.main.explore.actions.SavePlaceFragment
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import com.cyrolix.bikeapp.ui.places.PlaceChooserViewModel
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils
import com.cyrolix.bikeapp.ui.user.friends.ContactsActivity
import com.cyrolix.bikeapp.ui.user.profile.MessagesFragment
import com.cyrolix.bikeapp.ui.user.subscription.HeroUpdateEngine
import com.cyrolix.bikeapp.ui.user.trips.TripFilter
import com.cyrolix.bikeapp.ui.user.trips.TripsTabFragment
import com.cyrolix.bikeapp.views.LoadingErrorView
import com.cyrolix.ucdublin.R
import java.util.Collections
import splitties.toast.toast
import timber.log.Timber

class MergedObserver : Observer<Any?> {
    /**
     * Selects the onChanged branch. Kinds 0 to 11 have their own branches, and every other value
     * takes the else branch; only the TripsTabFragment constructor sets such a value (12).
     */
    private val kind: Int
    /**
     * Owner passed to the constructor, held as Any and cast back in onChanged according to kind.
     */
    private val target: Any

    /**
     * Each constructor pairs one owner type with one kind number; these pairs must stay in step
     * with the branches of the when in onChanged.
     */
    constructor(activity: MainActivity) {
        kind = 0
        target = activity
    }

    constructor(fragment: GamesFragment) {
        kind = 1
        target = fragment
    }

    constructor(fragment: RideDetailFragment) {
        kind = 2
        target = fragment
    }

    constructor(dialog: RideFeedbackDialog) {
        kind = 3
        target = dialog
    }

    constructor(data: PlaceGeojsonLiveData) {
        kind = 4
        target = data
    }

    constructor(fragment: SavePlaceFragment) {
        kind = 5
        target = fragment
    }

    constructor(fragment: LayerSwitchDialogFragment) {
        kind = 6
        target = fragment
    }

    constructor(model: PlaceChooserViewModel) {
        kind = 7
        target = model
    }

    constructor(fragment: RouteChoiceFragment) {
        kind = 8
        target = fragment
    }

    constructor(activity: ContactsActivity) {
        kind = 9
        target = activity
    }

    constructor(fragment: MessagesFragment) {
        kind = 10
        target = fragment
    }

    constructor(filter: TripFilter) {
        kind = 11
        target = filter
    }

    constructor(fragment: TripsTabFragment) {
        kind = 12
        target = fragment
    }

    /**
     * Emitted values arrive as Any? and are cast to generic types such as
     * Resource<List<TrackReactionModel>>, which the runtime cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val target = target as MainActivity
                val uid = value as String?
                val uidModeLiveData = target.badgesViewModel.uidModeLiveData
                val uidMode = uidModeLiveData.value
                // Writes a new UidMode only when there is no current value, the uid differs, or a
                // mode is set, so observers are not re-notified with an equal value. For example,
                // UidMode("a", null) with uid "a" is left alone, while UidMode("a", someMode) is
                // reset to ("a", null).
                if (uidMode == null || uid != uidMode.uid || uidMode.mode != null) {
                    val value = BadgesViewModel.UidMode(uid, null)
                    uidModeLiveData.value = value
                }
                // The messages refresh and the executor tasks below run on every uid emission,
                // whether or not uidModeLiveData was rewritten above.
                target.messagesViewModel.refreshMessages()
                val heroUpdateEngine = target.heroUpdateEngine
                // The hero update is queued on the engine's executor rather than run inline in
                // onChanged.
                heroUpdateEngine.executor.execute(HeroUpdateEngine.HeroUpdateRunnable(heroUpdateEngine))
                // The user's level and friend count, a blocking call too, beside the hero update.
                heroUpdateEngine.executor.execute(target.friendsEngine::checkSynchronous)
            }
            1 -> {
                val target = target as GamesFragment
                val modes = value as List<ModeOfTransport?>?
                val binding = target.binding
                val tvDisciplinesFilter = binding!!.tvDisciplinesFilter
                // The label shows only when at least one entry is not UNKNOWN. An empty list, or
                // one holding only UNKNOWN or null, hides it; a null list throws at modes!!.
                if (modes!!.any { it: ModeOfTransport? -> it !== ModeOfTransport.UNKNOWN }) {
                    tvDisciplinesFilter.visibility = View.VISIBLE
                    // Null modes are dropped before joining, and each name comes from
                    // ModeOfTransportNameMapper.
                    tvDisciplinesFilter.text = target.getString(R.string.discipline_filtered_result, modes.filterNotNull().joinToString(transform = ModeOfTransportNameMapper(target)))
                    // The laid-out text differs from the full text when it got ellipsized
                    val layout = tvDisciplinesFilter.getLayout()
                    // Before the first layout pass getLayout() is null, and the text is then
                    // treated as not truncated.
                    val required: Boolean = if (layout != null) {
                        val text = layout.text
                        text != null && text.toString() != tvDisciplinesFilter.text.toString()
                    } else {
                        false
                    }
                    // A chevron and click handler are added when the text is truncated or spans
                    // several lines. Exactly one line gets chevron_down_20, and more than one line
                    // gets chevron_up_20.
                    if (required || tvDisciplinesFilter.lineCount > 1) {
                        if (tvDisciplinesFilter.lineCount == 1) {
                            tvDisciplinesFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chevron_down_20, 0)
                        } else {
                            tvDisciplinesFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chevron_up_20, 0)
                        }
                        target.binding!!.tvDisciplinesFilter.setOnClickListener(GamesFragmentExternalSyntheticLambda3(tvDisciplinesFilter))
                    } else {
                        // Clears the chevron and listener so that a state set by an earlier,
                        // longer filter does not linger.
                        tvDisciplinesFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        tvDisciplinesFilter.setOnClickListener(null)
                    }
                } else {
                    tvDisciplinesFilter.setGone()
                }
            }
            2 -> {
                val target = target as RideDetailFragment
                val reactions = value as Resource<List<TrackReactionModel>>
                val rideOverviewAdapter = target.rideOverviewAdapter
                // Compares with equals, so an equal Resource triggers no rebind. When it changes,
                // only adapter position 1 is notified, not the whole list.
                if (rideOverviewAdapter.trackReactions != reactions) {
                    rideOverviewAdapter.trackReactions = reactions
                    rideOverviewAdapter.notifyItemChanged(1)
                }
            }
            3 -> {
                val target = target as RideFeedbackDialog
                val recordView = value as RecordView
                val record = recordView.record
                // Acts only on a Success whose record status is 1; Loading, errors and other
                // statuses leave the dialog untouched.
                if (record is Success
                    && (record as Success<FullRecord>).data.status == 1
                ) {
                    val summary = (record as Success<FullRecord>).data
                    val binding = target._binding
                    // The name is prefilled only while the field is blank, so later emissions
                    // never overwrite typed text. A non-blank record name wins; otherwise the
                    // records_ride_to string with the destination is used; with neither, the field
                    // stays empty.
                    if (binding!!.nameInput.text?.toString().isNullOrBlank()) {
                        if (summary.name != null && !summary.name!!.isBlank()) {
                            target._binding!!.nameInput.setText(summary.name)
                        } else {
                            val context = target.requireContext()
                            val destination = summary.destination
                            val title = if (destination != null) context
                                .getString(R.string.records_ride_to, destination) else null
                            if (title != null) {
                                target._binding!!.nameInput.setText(title)
                            }
                        }
                    }
                    // Walks switch the three motivation texts to their generic strings; for other
                    // records the texts are not changed here.
                    if (summary.isWalk) {
                        val binding1 = target._binding
                        binding1!!.motivationPrologue.setText(R.string.motivation_text_prologue_generic)
                        val binding2 = target._binding
                        binding2!!.motivationEpilogue.setText(R.string.motivation_text_epilogue_generic)
                        val binding3 = target._binding
                        binding3!!.rateAgainButton.setText(R.string.motivation_text_rate_again_generic)
                    }
                    val description = summary.description
                    // The stored description is copied in only when the input is empty or blank.
                    if (description != null) {
                        val text: Editable? = target._binding!!.descriptionInput.text
                        if (text == null || text.isBlank()) {
                            target._binding!!.descriptionInput
                                .setText(description)
                        }
                    }
                    val feedbackViewModel = target.viewModel
                    val feedbackType = summary.feedbackType
                    // Feedback is seeded only if the view model has none yet, so a choice the user
                    // already made survives later emissions.
                    if (feedbackViewModel.feedback.value == null && feedbackType != null) {
                        feedbackViewModel.feedback.value = feedbackType
                    }
                    val selectorViewModel = target.selectorViewModel
                    val bikeType = summary.record.bikeType ?: ModeOfTransport.UNKNOWN
                    // On every qualifying emission, the vehicle selection is reset to 0L and the
                    // bike type is taken from the record, with UNKNOWN used when it is null.
                    selectorViewModel.selectedMyVehicle.value = 0L
                    selectorViewModel.selectedBikeType.value = bikeType
                }
            }
            // The places list, possibly null, is handed to PlaceGeojsonRunnable on the target's
            // executorService rather than processed in onChanged.
            4 -> {
                val target = target as PlaceGeojsonLiveData
                val places = value as List<*>?
                target.executorService.execute(PlaceGeojsonRunnable(target, places))
            }
            5 -> {
                val target = target as SavePlaceFragment
                // The hint follows the row: null or 0 gives the generic place name, 1 home, 2 work
                // and 3 school. Any other value leaves the previous hint in place.
                val row = value as Int?
                when (row) {
                    null, 0 -> (target.binding.loading as TextInputLayout).setHint(target.getString(R.string.place_name))
                    1 -> (target.binding.loading as TextInputLayout).setHint(target.getString(R.string.place_type_home))
                    2 -> (target.binding.loading as TextInputLayout).setHint(target.getString(R.string.place_type_work))
                    3 -> (target.binding.loading as TextInputLayout).setHint(target.getString(R.string.place_type_school))
                }
            }
            6 -> {
                val target = target as LayerSwitchDialogFragment
                // Loading shows the progress bar and applies any data it already carries. Success
                // hides the bar and applies its data. Error hides the bar, shows a toast and
                // dismisses the dialog. A null value matches no case and changes nothing.
                val resource = value as Resource<List<Nothing>>?
                if (resource is Loading) {
                    val binding1 = target.binding
                    binding1!!.progressBar.visibility = View.VISIBLE
                    val data = resource.data
                    if (data != null) {
                        target.applyData(data)
                    }
                } else if (resource is Success) {
                    val binding1 = target.binding
                    binding1!!.progressBar.setGone()
                    target.applyData((resource as Success<List<Nothing>>).data)
                } else if (resource is com.cyrolix.bikeapp.core.data.repository.common.Error) {
                    target.binding!!.progressBar.setGone()
                    // The toast reads error_general while a connection exists and no_connection
                    // otherwise.
                    target.toast(if (ConnectionUtils.isConnected(target.context)) R.string.error_general else R.string.no_connection)
                    target.dismiss()
                }
            }
            7 -> {
                val target = target as PlaceChooserViewModel
                // Every emission triggers combineSuggestion on the view model.
                val query = value as String?
                target.combineSuggestion()
            }
            8 -> {
                val target = target as RouteChoiceFragment
                // On each emission this logs the RouteChoice screen view, sets the status bar to
                // primaryDark and pops one back-stack entry if any exist; without an attached
                // activity only the log and the cancel check run.
                val cancelMode = value as Boolean?
                AnswersUtils.logScreenView(target.requireActivity(), "RouteChoice")
                val activity = target.activity
                if (activity != null) {
                    activity.window.setStatusBarColor(ContextCompat.getColor(activity, R.color.primaryDark))
                    val fm = activity.supportFragmentManager
                    if (fm.backStackEntryCount > 0) {
                        fm.popBackStack()
                    }
                }
                // Only an explicit true calls onNavigationClick; null and false do not.
                if (cancelMode != null && cancelMode) {
                    target.onNavigationClick()
                }
            }
            9 -> {
                val target = target as ContactsActivity
                // Each status maps to one LoadingErrorView state plus an adapter list. Every case
                // other than SUCCESS, and LOADING with data, empties the list. A null resource is
                // shown as a general error.
                val contacts = value as com.cyrolix.bikeapp.ui.lifecycle.Resource<List<Nothing>>?
                if (contacts != null) {
                    if (contacts.status === CallStatus.ERROR) {
                        (target.binding.twoLineSecondaryText as LoadingErrorView).showGeneralError()
                        target.contactAdapter.swapItems(Collections.emptyList())
                    } else if (contacts.status === CallStatus.OFFLINE) {
                        (target.binding.twoLineSecondaryText as LoadingErrorView).showOffline()
                        target.contactAdapter.swapItems(Collections.emptyList())
                    } else if (contacts.status === CallStatus.LOADING) {
                        // LOADING with data already present shows that data and hides the
                        // indicator. Without data it shows the loading_contacts message over an
                        // empty list.
                        if (contacts.data == null) {
                            (target.binding.twoLineSecondaryText as LoadingErrorView).showLoading(R.string.loading_contacts)
                            target.contactAdapter.swapItems(Collections.emptyList())
                        } else {
                            (target.binding.twoLineSecondaryText as LoadingErrorView).hide()
                            target.contactAdapter.swapItems(contacts.data)
                        }
                    } else if (contacts.status === CallStatus.LOGGED_OFF) {
                        (target.binding.twoLineSecondaryText as LoadingErrorView).showLoggedOff()
                        target.contactAdapter.swapItems(Collections.emptyList())
                    } else if (contacts.status === CallStatus.SUCCESS) {
                        (target.binding.twoLineSecondaryText as LoadingErrorView).hide()
                        target.contactAdapter.swapItems(contacts.data)
                    }
                } else {
                    (target.binding.twoLineSecondaryText as LoadingErrorView).showGeneralError()
                    target.contactAdapter.swapItems(Collections.emptyList())
                }
            }
            10 -> {
                val target = target as MessagesFragment
                val messages = value as List<Nothing>
                Timber.d("messages %s", messages)
                // An empty list shows the inbox empty state. submitList runs in both cases, so the
                // adapter is also cleared when the list is empty.
                if (messages.isEmpty()) {
                    (target._binding!!.ivAddImage as LoadingErrorView).showError(R.drawable.inbox_64, R.string.messages_empty_state)
                } else {
                    (target._binding!!.ivAddImage as LoadingErrorView).hide()
                }
                val adapter = target.messageAdapter
                adapter.submitList(messages)
            }
            11 -> {
                val target = target as TripFilter
                // A null area shows the trip_any_area text. The click listener is set again on
                // every emission.
                val areaWire = value as AreaWire?
                target._binding!!.areaButton.text = areaWire?.name ?: target.getString(R.string.trip_any_area)
                target._binding!!.areaButton.setOnClickListener(com.cyrolix.bikeapp.ui.ride.RideActivityClickListener(target))
            }
            else -> {
                val target = target as TripsTabFragment
                // A null mode is treated as UNKNOWN. The chip's icon and name come from BikeUtils,
                // and the close icon appears only for a mode other than UNKNOWN.
                val mode = value as ModeOfTransport? ?: ModeOfTransport.UNKNOWN
                val chip = target._binding!!.description as Chip
                chip.setChipIconResource(BikeUtils.getModeOfTransportIcon(mode))
                chip.setText(BikeUtils.getModeOfTransportName(mode))
                chip.setCloseIconVisible(mode !== ModeOfTransport.UNKNOWN)
            }
        }
    }
}
