/*
 * Forwards LiveData emissions to one of eight screens, each with its own branch of handling. Each
 * public constructor fixes a numeric id and a target screen. onChanged switches on that id and
 * casts both the target and the emitted value to the types that screen expects, so an instance
 * must only observe data that matches its constructor. Navigation events open a finish dialog,
 * show toasts or start a TTS data check. Resource states drive the loading, success and error
 * views of the leaderboards and the profile slide. The remaining branches relabel a period, add a
 * map layer, set a click listener or log whether a plan was saved.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cyrolix.bikeapp.api.backend.user.UserInfo
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.location.model.NavigationEvent
import com.cyrolix.bikeapp.location.model.TrackingEvent
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod
import com.cyrolix.bikeapp.ui.games.BadgeAdapterLambda0
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsFragment
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsNetworkListener
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.RideFinishDialog
import com.cyrolix.bikeapp.ui.intro.slides.ProfileSlide
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.TripPickerFragment
import com.cyrolix.bikeapp.ui.map.MapLayerData
import com.cyrolix.bikeapp.views.LoadingErrorView
import com.cyrolix.ucdublin.R
import timber.log.Timber

/** Shared observer; [classId] selects which screen's handler runs for [target]. */
class MergedScreenObserver private constructor(
    private val classId: Int,
    private val target: Any,
) : Observer<Any?> {

    constructor(fragment: LeaderboardsFragment) : this(1, fragment)

    constructor(fragment: LeaderboardDetailFragment) : this(2, fragment)

    constructor(fragment: RideDetailFragment) : this(3, fragment)

    constructor(slide: ProfileSlide) : this(4, slide)

    constructor(fragment: ExploreFragment) : this(5, fragment)

    constructor(fragment: TripPickerFragment) : this(6, fragment)

    /**
     * NavigationFragment gets id 0, which the first branch of onChanged handles.
     */
    constructor(fragment: NavigationFragment) : this(0, fragment)

    /**
     * RouteChoiceFragment's id 7 matches no numbered branch, so the else branch of onChanged
     * handles it.
     */
    constructor(fragment: RouteChoiceFragment) : this(7, fragment)

    /**
     * The unchecked casts below to List<Nothing>, Set<String> and MutableLiveData<Any?> only hold
     * if the observed LiveData emits the type that belongs to the constructor used; a wrong type
     * fails with a ClassCastException at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> {
                val fragment = target as NavigationFragment
                val event = value as NavigationEvent?
                if (event != null) {
                    if (event is NavigationEvent.DestinationReached) {
                        val activity = fragment.activity
                        // The activity is null once the fragment is detached, and then no dialog
                        // is shown.
                        if (activity != null) {
                            Timber.d("TRACKSTOP destination reached --> headerId is %d", fragment.viewModel.headerId)
                            val supportFragmentManager = activity.supportFragmentManager
                            // The dialog is looked up under the same tag it is later shown with. A
                            // repeated DestinationReached therefore adds no second dialog while
                            // one is visible; a hidden or missing one is replaced by a new dialog.
                            val existingDialog = supportFragmentManager.findFragmentByTag("DIALOG_ID") as RideFinishDialog?
                            if (existingDialog == null || !existingDialog.isVisible) {
                                val headerId = fragment.viewModel.headerId
                                val finishReason = RideFinishDialog.FinishReason.DESTINATION
                                val rideFinishDialog = RideFinishDialog()
                                val bundle = Bundle()
                                // The bundle carries the header id, the message text resource, the
                                // DESTINATION reason and the label resources for the positive
                                // (finish) and negative (continue) buttons, each under a key
                                // prefixed with the dialog's class name.
                                bundle.putLong("com.cyrolix.bikeapp.ui.history.RideFinishDialog.HEADER_ID", headerId)
                                bundle.putInt("com.cyrolix.bikeapp.ui.history.RideFinishDialog.TEXT_ID", R.string.navigation_at_destination)
                                bundle.putSerializable("com.cyrolix.bikeapp.ui.history.RideFinishDialog.FINISH_REASON", finishReason)
                                bundle.putInt("com.cyrolix.bikeapp.ui.history.RideFinishDialog.POSITIVE_BUTTON_TEXT_ID", R.string.finish)
                                bundle.putInt("com.cyrolix.bikeapp.ui.history.RideFinishDialog.NEGATIVE_BUTTON_TEXT_ID", R.string.continue_label)
                                rideFinishDialog.arguments = bundle
                                rideFinishDialog.show(supportFragmentManager, "DIALOG_ID")
                            }
                        }
                    } else if (event is NavigationEvent.WaypointReached) {
                        Timber.v("Waypoint reached")
                    } else if (event is NavigationEvent.RerouteRequested) {
                        Toast.makeText(fragment.requireContext(), R.string.navigation_replanning_toast, Toast.LENGTH_LONG).show()
                    } else if (event is NavigationEvent.RerouteFailed) {
                        // The toast joins the localized failure heading and the event's message on
                        // two lines, for example "<heading>:\n<errorMessage>".
                        val errorMessage = event.errorMessage
                        val string = fragment.getString(R.string.navigation_replanning_failed)
                        Toast.makeText(fragment.requireContext(), "%s:\n%s".format(string, errorMessage), Toast.LENGTH_LONG).show()
                    } else if (event is NavigationEvent.WeakGPS) {
                        fragment.showWeakGPSInfo(event.isWeak)
                    } else if (event is NavigationEvent.SpeechDataMissing && fragment.ridePreferences.isTtsEnabled) {
                        val ttsLauncher = fragment.ttsLauncher
                        // speechSetup must be initialized before the TTS data check is launched
                        fragment.speechSetup
                        // The action string is the standard TextToSpeech engine action for
                        // checking installed voice data; ttsLauncher receives the result.
                        ttsLauncher.launch(Intent("android.speech.tts.engine.CHECK_TTS_DATA"), null)
                    }
                }
            }
            1 -> {
                val fragment = target as LeaderboardsFragment
                val resource = value as Resource<*>?
                val heroFunctionsLevel = 40
                // Loading may carry earlier data; null data becomes an empty list, so the adapter
                // is cleared rather than left showing old rows, and the progress bar is shown.
                if (resource is Loading<*>) {
                    val leaderboardsAdapter = fragment.leaderboardsAdapter
                    val data = (resource.data as List<Nothing>?) ?: emptyList()
                    fragment.viewModel.userPreferences.getHeroFunctionsLevel()
                    // The dataset and the level are both set before notifyDataSetChanged, so the
                    // full rebind sees both values.
                    leaderboardsAdapter.dataset = data
                    leaderboardsAdapter.heroFunctionsLevel = heroFunctionsLevel
                    leaderboardsAdapter.notifyDataSetChanged()
                    val spaceBnv = fragment.binding.spaceBnv as ContentLoadingProgressBar
                    spaceBnv.visibility = View.VISIBLE
                } else if (resource is Success<*>) {
                    val leaderboardsAdapter = fragment.leaderboardsAdapter
                    val data = resource.data as List<Nothing>
                    fragment.viewModel.userPreferences.getHeroFunctionsLevel()
                    leaderboardsAdapter.dataset = data
                    leaderboardsAdapter.heroFunctionsLevel = heroFunctionsLevel
                    leaderboardsAdapter.notifyDataSetChanged()
                    val spaceBnv = fragment.binding.spaceBnv as ContentLoadingProgressBar
                    spaceBnv.setGone()
                } else if (resource is com.cyrolix.bikeapp.core.data.repository.common.Error<*>) {
                    // NO_NETWORK shows a connection message; every other error code gets the
                    // general error snackbar.
                    when (resource.errorCode) {
                        Resource.ErrorCode.NO_NETWORK -> {
                            fragment.setSnackbar(R.string.no_connection)
                            // A reload listener is only registered while the device really is
                            // offline. Existing listeners are cleared before
                            // LeaderboardsNetworkListener(fragment) is added for when the network
                            // comes back.
                            if (!ConnectionUtils.isConnected(fragment.context)) {
                                fragment.networkStateReceiver.clearListeners()
                                fragment.networkStateReceiver
                                    .addOnAvailableAction(LeaderboardsNetworkListener(fragment))
                            }
                        }
                        else -> fragment.setSnackbar(R.string.error_general)
                    }
                    // Whatever the error code, the progress bar is hidden.
                    val spaceBnv = fragment.binding.spaceBnv as ContentLoadingProgressBar
                    spaceBnv.setGone()
                }
            }
            2 -> {
                val fragment = target as LeaderboardDetailFragment
                val period = value as LeaderboardPeriod?
                val torqueLayout = fragment.binding.torqueLayout as TextView
                // The label is chosen by ordinal: 0 is week, 1 is month and 2 is all time. Any
                // further ordinal throws NoWhenBranchMatchedException, so a new LeaderboardPeriod
                // constant needs its own branch here.
                val textId = when (period!!.ordinal) {
                    0 -> R.string.week
                    1 -> R.string.month
                    2 -> R.string.all_time
                    else -> throw NoWhenBranchMatchedException()
                }
                torqueLayout.text = fragment.getString(textId)
                // Each period change updates the label on torqueLayout first and then reloads the
                // fragment's data.
                fragment.reload()
            }
            3 -> {
                val fragment = target as RideDetailFragment
                // Only TrackNotSaved shows a toast; null and every other tracking event are
                // ignored.
                if ((value as TrackingEvent?) == TrackingEvent.TrackNotSaved) {
                    Toast.makeText(fragment.requireContext(), R.string.nothing_to_record, Toast.LENGTH_LONG).show()
                }
            }
            4 -> {
                val slide = target as ProfileSlide
                val resource = value as Resource<*>?
                if (resource is Success<*>) {
                    val userPreferences = slide.userPreferences
                    userPreferences.saveUserInfo(resource.data as UserInfo)
                    (slide.profileViewModel.userInfo as MutableLiveData<Any?>).value = resource.data
                    (slide._binding!!.profileViews as Group).visibility = View.VISIBLE
                    (slide._binding!!.loadingErrorView as LoadingErrorView).hide()
                } else if (resource is Loading<*>) {
                    (slide._binding!!.profileViews as Group).visibility = View.GONE
                    (slide._binding!!.loadingErrorView as LoadingErrorView).showLoading()
                } else if (resource is com.cyrolix.bikeapp.core.data.repository.common.Error<*>) {
                    (slide._binding!!.profileViews as Group).visibility = View.GONE
                    (slide._binding!!.loadingErrorView as LoadingErrorView).showError(R.string.error_general)
                }
            }
            5 -> {
                val fragment = target as ExploreFragment
                // Each emission is appended to mapDataLayer; a null value fails the non-null
                // MapLayerData cast.
                fragment.mapDataLayer.add(value as MapLayerData)
            }
            6 -> {
                val fragment = target as TripPickerFragment
                // Each new set replaces the click listener on bottomNavigation with a
                // BadgeAdapterLambda0 that captures this latest set.
                val set = value as Set<*>
                (fragment._binding!!.bottomNavigation as ImageButton)
                    .setOnClickListener(BadgeAdapterLambda0(fragment, set as Set<String>))
            }
            else -> {
                val fragment = target as RouteChoiceFragment
                // The emitted Boolean only chooses the log level, debug when true and warning when
                // false; both messages include the plan id currently selected in planViewModel.
                val saved = value as Boolean
                if (saved) {
                    Timber.d("plan saved to history; planId = %s", fragment.planViewModel._selectedPlanId.value)
                } else {
                    Timber.w("unable to save plan to history; planId = %s", fragment.planViewModel._selectedPlanId.value)
                }
            }
        }
    }
}
