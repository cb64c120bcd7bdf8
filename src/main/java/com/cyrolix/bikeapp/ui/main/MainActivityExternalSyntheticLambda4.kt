/*
 * Acts as one LiveData observer for eight owners. Each public constructor fixes a tag from 0 to 7,
 * and onChanged switches on that tag to cast both the owner and the emitted value. The main
 * activity uses it to open a message popup, either for the message named in a notification extra
 * or for the first one with status 0. The leaderboard screens relabel their filter and reload, and
 * the other branches pass paging data, place hints, plan rebuilds, map layers and plan save
 * feedback to their screens. The value type each branch expects must match the LiveData it
 * observes, or the cast throws.
 */
package com.cyrolix.bikeapp.ui.main

import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.persistence.model.MessageRecord
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.LeaderboardPeople
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsFragment
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment
import com.cyrolix.bikeapp.ui.history.SimilarRidesFragment
import com.cyrolix.bikeapp.ui.map.MapLayerData
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment
import com.cyrolix.bikeapp.ui.ride.PlanViewModel
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.ucdublin.R
import timber.log.Timber

class MainActivityExternalSyntheticLambda4 private constructor(
    val classId: Int,
    val target: Any,
) : Observer<Any?> {
    constructor(fragment: LeaderboardsFragment) : this(1, fragment)
    constructor(fragment: LeaderboardDetailFragment) : this(2, fragment)
    constructor(fragment: SimilarRidesFragment) : this(3, fragment)
    constructor(activity: MainActivity) : this(0, activity)
    constructor(fragment: PlaceChooserFragment) : this(4, fragment)
    constructor(viewModel: PlanViewModel) : this(5, viewModel)
    constructor(fragment: RouteChoiceFragment) : this(6, fragment)
    constructor(fragment: RouteDetailsFragment) : this(7, fragment)
    override fun onChanged(it: Any?) {
        when (this.classId) {
            0 -> {
                val activity = this.target as MainActivity
                val messages = it as List<MessageRecord>?
                Timber.v("messages %s", messages)
                // A null list is treated as empty, so neither the notification message nor a
                // fallback message can be found.
                messages.orEmpty().let { messages ->
                    val pageUrl = activity.intent
                    // isStateSaved is true once the fragment manager has saved its state, when
                    // fragment transactions are no longer allowed, and in that case the
                    // notification extra is left in place.
                    val hasFragmentBeenRecreatedAfterAppKilled = activity.supportFragmentManager.isStateSaved
                    val shouldOpenMessagePopup =
                        pageUrl.hasExtra("com.cyrolix.bikeapp.ui.main.MainActivity.NOTIFICATION") &&
                            !hasFragmentBeenRecreatedAfterAppKilled

                    val extractedMessageId: String? =
                        if (shouldOpenMessagePopup) {
                            pageUrl.getStringExtra("com.cyrolix.bikeapp.ui.main.MainActivity.NOTIFICATION")
                        } else {
                            null
                        }

                    // If the id matches no message in the list, the extra stays on the intent and
                    // the fallback below runs.
                    val messageFromNotification =
                        extractedMessageId?.let { id ->
                            messages.find { it.id == id }
                        }

                    // Removing the extra and setting the intent back stops later emissions from
                    // opening the same message again. For example, with messages a (status 1) and
                    // b (status 0) and a notification naming a, the popup opens for a, and a later
                    // emission without the extra opens b.
                    messageFromNotification?.let { msg ->
                        pageUrl.removeExtra("com.cyrolix.bikeapp.ui.main.MainActivity.NOTIFICATION")
                        activity.intent = pageUrl

                        activity.navController.navigate(
                            R.id.action_open_message_popup,
                            bundleOf("messageId" to msg.id),
                        )
                    } ?: run {
                        // Without a message from the notification, the first message with status 0 is opened
                        if (!activity.supportFragmentManager.isStateSaved) {
                            // Only the first match is opened. Others wait for a later emission
                            // after its status has changed.
                            val unreadMessage = messages.find { it.status == 0 }
                            unreadMessage?.let { msg ->
                                activity.navController.navigate(
                                    R.id.action_open_message_popup,
                                    bundleOf("messageId" to msg.id),
                                )
                            }
                        }
                    }
                }
            }

            1 -> {
                val fragment = this.target as LeaderboardsFragment
                // A null period fails at the assertion below, and an ordinal above 2 throws
                // NoWhenBranchMatchedException, so the enum and this mapping must change together.
                val it = it as LeaderboardPeriod?
                (fragment.binding.swipeLayout as TextView).text =
                    fragment.getString(
                        when (it!!.ordinal) {
                            0 -> R.string.week
                            1 -> R.string.month
                            2 -> R.string.all_time
                            else -> throw NoWhenBranchMatchedException()
                        },
                    )
                // reload runs on every emission, including one that repeats the current period.
                fragment.reload()
            }

            2 -> {
                val fragment = this.target as LeaderboardDetailFragment
                // As with the period above, a new enum constant needs a branch here, or this
                // observer throws.
                val it = it as LeaderboardPeople?
                (fragment.binding.nicknameLayout as TextView).text =
                    fragment.getString(
                        when (it!!.ordinal) {
                            0 -> R.string.my_friends
                            1 -> R.string.my_region
                            2 -> R.string.everyone
                            else -> throw NoWhenBranchMatchedException()
                        },
                    )
                fragment.reload()
            }

            3 -> {
                val fragment = this.target as SimilarRidesFragment
                val pagedList = it as PagingData<Any>?
                (fragment.ridesAdapter as PagingDataAdapter<Any, *>)
                    .submitData(fragment.viewLifecycleOwner.lifecycle, pagedList!!)
            }

            4 -> {
                val fragment = this.target as PlaceChooserFragment
                val result = it as Resource<*>
                // Results that are not Success leave the hint unchanged, and so does a Success
                // with no place.
                if (result is Success) {
                    (result.data as Place?)?.let { place ->
                        (fragment._binding!!.swipeRefresh as EditText).hint =
                            // Place type -10 stands for the current location
                            if (place.placeType == -10) {
                                fragment.getString(R.string.origin_your_location_hint)
                            } else {
                                place.firstLabel
                            }
                    }
                }
            }

            5 -> {
                val viewModel = this.target as PlanViewModel
                // The emitted value is not read, so any emission, including null, triggers a
                // rebuild.
                val it = it as Resource<*>?
                viewModel.rebuildPlanOrder()
            }

            6 -> {
                val fragment = this.target as RouteChoiceFragment
                // Every emission adds a layer, so a repeated value is added again, and a null
                // value throws at the assertion.
                val data = it as MapLayerData?
                fragment.mapDataLayer.add(data!!)
            }

            else -> {
                val fragment = this.target as RouteDetailsFragment
                val result = it as Boolean
                // True checks the save toggle and shows the success message. False leaves the
                // toggle as it is and only reports the error.
                if (result) {
                    fragment.binding.planSave.isChecked = true
                    Snackbar.make(fragment.binding.mainLayout, R.string.plan_saving_success, Snackbar.LENGTH_SHORT).show()
                } else {
                    Snackbar.make(fragment.binding.mainLayout, R.string.plan_saving_error, Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }
}
