/*
 * Routes change notifications from observed data to one of twelve screen handlers, chosen by the
 * classId that the constructor fixes. Each branch casts both the target and the incoming value to
 * the types its screen expects, then updates that screen's views, adapters, view model or
 * navigation. The ride-detail branch is the largest: it syncs the overview adapter, decides
 * whether a competition upload panel applies, triggers post-trip dialogs, draws the ride layer and
 * hands a bounding box to a map-ready callback. The competitions and user-profile branches each
 * register one reload action that runs when the network comes back after a failure. Because
 * onChanged casts without checking, an instance must only observe data of the type its
 * constructor's branch expects.
 */
package com.cyrolix.bikeapp.ui.main

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.firebase.ui.auth.data.model.Resource
import com.firebase.ui.auth.data.model.State
import com.firebase.ui.auth.ui.phone.SubmitConfirmationCodeFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.api.backend.user.PublicProfile
import com.cyrolix.bikeapp.converters.toMapboxLineString
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource as DataResource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.core.utils.HtmlCompat
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.cyclenow.competitions.CompetitionTrack
import com.cyrolix.bikeapp.cyclenow.competitions.CompetitionUploadType
import com.cyrolix.bikeapp.cyclenow.competitions.CompetitionsRepository
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.databinding.RowMoreBinding
import com.cyrolix.bikeapp.location.TrackRecord
import com.cyrolix.bikeapp.location.model.CameraData
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.CompetitionState
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.pojos.LeaderboardPeople
import com.cyrolix.bikeapp.pojos.SimilarRidesStats
import com.cyrolix.bikeapp.pojos.user.EventPrivacyLevel
import com.cyrolix.bikeapp.ui.games.BadgeAdapterLambda0
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionsFragment
import com.cyrolix.bikeapp.ui.games.competitions.ReloadOnNetworkListener
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsFragment
import com.cyrolix.bikeapp.ui.history.IconTrackingDiscoveryDialog
import com.cyrolix.bikeapp.ui.history.RideDetailActivity
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.RideDetailFragmentDirections
import com.cyrolix.bikeapp.ui.history.RideDetailFragmentObserver
import com.cyrolix.bikeapp.ui.history.RideOverviewAdapter
import com.cyrolix.bikeapp.ui.history.SimilarRidesFragment
import com.cyrolix.bikeapp.ui.history.details.RecordView
import com.cyrolix.bikeapp.ui.history.details.ViewType
import com.cyrolix.bikeapp.ui.history.share.ShareFragment
import com.cyrolix.bikeapp.ui.history.share.ShareViewModel
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.main.feed.UserFragment
import com.cyrolix.bikeapp.ui.map.feature.TtfFinderExternalSyntheticLambda0
import com.cyrolix.bikeapp.ui.ride.NavigationFragment
import com.cyrolix.bikeapp.ui.ride.MoveCameraMapReadyCallback
import com.cyrolix.bikeapp.ui.ride.EaseCameraMapReadyCallback
import com.cyrolix.bikeapp.ui.ride.PlanViewModel
import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView
import com.cyrolix.bikeapp.ui.user.badges.BadgeReceivedOkListener
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.user.profile.applyChosenRegionName
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.DirectionInstructionUtils
import com.cyrolix.bikeapp.ui.utils.ProfileUtilsOnClickListener1
import com.cyrolix.bikeapp.ui.utils.safeNavigateFrom
import com.cyrolix.bikeapp.utils.isNotNull
import com.cyrolix.bikeapp.utils.isNotNullOrEmpty
import com.cyrolix.bikeapp.views.LoadingErrorView
import com.cyrolix.ucdublin.R as AppR
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.cancelIfActive
import androidx.viewbinding.ViewBindings.findChildViewById
import timber.log.Timber

/**
 * Observer shared by several screens; [classId] selects which screen's handler runs for [target].
 */
class MainActivityObserver private constructor(private val classId: Int, private val target: Any) : Observer<Any?> {

    /**
     * Each public constructor pins a fixed classId. For id 0 the observed value must be a nullable
     * List of Badge.
     */
    constructor(activity: MainActivity) : this(0, activity)

    /**
     * Id 1 expects a FirebaseUI Resource; only its state is read.
     */
    constructor(fragment: SubmitConfirmationCodeFragment) : this(1, fragment)

    /**
     * Id 2 expects a data Resource whose payload is GameRepository.CompetitionsData.
     */
    constructor(fragment: CompetitionsFragment) : this(2, fragment)

    /**
     * Id 3 expects a LeaderboardPeople value.
     */
    constructor(fragment: LeaderboardsFragment) : this(3, fragment)

    /**
     * Id 4 expects a RecordView carrying the record state and the selected ViewType.
     */
    constructor(fragment: RideDetailFragment) : this(4, fragment)

    /**
     * Id 5 expects SimilarRidesStats, where null means no stats are available.
     */
    constructor(fragment: SimilarRidesFragment) : this(5, fragment)

    /**
     * Id 6 expects a RecordView, like id 4, but only its record state is used.
     */
    constructor(fragment: ShareFragment) : this(6, fragment)

    /**
     * Id 7 expects a data Resource of Place.
     */
    constructor(fragment: PlannerFragment) : this(7, fragment)

    /**
     * Id 8 expects a data Resource whose Success payload is a PublicProfile.
     */
    constructor(fragment: UserFragment) : this(8, fragment)

    /**
     * Id 9 expects a nullable CameraData.
     */
    constructor(fragment: NavigationFragment) : this(9, fragment)

    /**
     * Id 10 ignores the value entirely, so any emission triggers the rebuild.
     */
    constructor(model: PlanViewModel) : this(10, model)

    /**
     * Id 11 expects a nullable String area id. It is reached through the else branch, so any id
     * outside 0 to 10 lands there.
     */
    constructor(fragment: EditProfileFragment) : this(11, fragment)

    /**
     * Dispatches on classId. A value of the wrong type throws ClassCastException at the cast, and
     * a null passed where a non-null type is cast (ids 1, 2, 3, 4, 6, 7 and 8) fails at that cast
     * as well.
     */
    override fun onChanged(o: Any?) {
        when (classId) {
            0 -> {
                // Shows the received-badge dialog for the first badge not yet seen
                val activity1 = this.target as MainActivity
                // A null list does nothing. Otherwise the loop shows a dialog for at most one
                // badge per emission, because the show path returns from onChanged.
                val data = o as List<Badge>?
                if (data != null) {
                    for (badge in data) {
                        // Seen badges are skipped, so the first unseen badge in list order gets
                        // the dialog. Later unseen badges are not shown in this call.
                        if (badge.seen) continue
                        val dismissListener = BadgeDismissListener(activity1, badge)
                        val builder = MaterialAlertDialogBuilder(activity1)
                        val view = LayoutInflater.from(activity1).inflate(com.cyrolix.ucdublin.R.layout.dialog_badge_received, null, false)
                        // i always holds the id of the view currently being looked up. If a lookup
                        // returns null, the exception below names that id; for example, a missing
                        // description view leaves i at R.id.description.
                        var i = com.cyrolix.ucdublin.R.id.achievement
                        val textView = findChildViewById<TextView>(view, com.cyrolix.ucdublin.R.id.achievement)
                        if (textView != null) {
                            i = com.cyrolix.ucdublin.R.id.badge_layout
                            val badgeLayout = findChildViewById<View>(view, com.cyrolix.ucdublin.R.id.badge_layout)
                            if (badgeLayout != null) {
                                // The badge_layout child is bound as a RowMoreBinding. Its icon
                                // and primaryText views are cast to AppCompatImageView so they can
                                // receive the logo and gear images.
                                val bind = RowMoreBinding.bind(badgeLayout)
                                i = com.cyrolix.ucdublin.R.id.congratulations
                                if (findChildViewById<TextView>(view, com.cyrolix.ucdublin.R.id.congratulations) != null) {
                                    i = com.cyrolix.ucdublin.R.id.description
                                    val textView2 = findChildViewById<TextView>(view, com.cyrolix.ucdublin.R.id.description)
                                    if (textView2 != null) {
                                        i = com.cyrolix.ucdublin.R.id.sponsor_logo
                                        if (findChildViewById<ImageView>(view, com.cyrolix.ucdublin.R.id.sponsor_logo) != null) {
                                            val linearLayout = view as LinearLayout
                                            // Picasso loads both images asynchronously with no
                                            // callback, so the dialog can appear before the images
                                            // arrive.
                                            Picasso.with(activity1).load(badge.logoURL).into(bind.icon as AppCompatImageView, null)
                                            Picasso.with(activity1).load(badge.gearURL).into(bind.primaryText as AppCompatImageView, null)
                                            // The badge name and level fill the placeholders of
                                            // the badge_received string.
                                            textView.setText(activity1.getString(
                                                    com.cyrolix.ucdublin.R.string.badge_received, badge.name, badge.badgeLevel))
                                            // The achievement text is treated as HTML markup and
                                            // rendered as styled text.
                                            textView2.setText(HtmlCompat.fromHtml(badge.achievement))
                                            builder.setView(linearLayout)
                                            // The dismiss listener receives both the activity and
                                            // the badge being shown.
                                            builder.setOnDismissListener(dismissListener)

                                            builder.setPositiveButton(com.cyrolix.ucdublin.R.string.ok, BadgeReceivedOkListener.INSTANCE)
                                            // The neutral share button gets its own listener built
                                            // from the activity and this badge.
                                            builder.setNeutralButton(com.cyrolix.ucdublin.R.string.share, ProfileUtilsOnClickListener1(activity1, badge))
                                            builder.create().show()
                                            // Returning here ends onChanged, which is what limits
                                            // the loop to a single dialog.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                        // This is reached only when one of the required child views is missing
                        // from the inflated layout. It throws with the resource name of the id
                        // held in i.
                        val resourceName = view.getResources().getResourceName(i)
                        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                    }
                }
            }
            1 -> {
                val submitConfirmationCodeFragment = this.target as SubmitConfirmationCodeFragment
                val resource = o as Resource<*>
                val status = resource.mState
                // Only the FAILURE state clears the confirmation code field, so the user types a
                // fresh code. Every other state leaves the field untouched.
                if (status == State.FAILURE) {
                    submitConfirmationCodeFragment.mConfirmationCodeEditText.setText("")
                }
            }
            2 -> {
                val competitionsFragment = this.target as CompetitionsFragment
                val resource = o as DataResource<*>
                // A Loading state can carry cached data. That data is shown with the flag false
                // while the progress bar is made visible (0 is View.VISIBLE).
                if (resource is Loading) {
                    val competitionsData = resource.data as GameRepository.CompetitionsData?
                    if (competitionsData != null) {
                        competitionsFragment.setData(competitionsData, false)
                    }
                    val progressBar = competitionsFragment.binding.pbLoading
                    progressBar.setVisibility(0)
                } else {
                    if (resource is Success) {
                        // Success data is cast as non-null CompetitionsData and shown with the
                        // flag true, then the progress bar is hidden.
                        competitionsFragment.setData(resource.data as GameRepository.CompetitionsData, true)
                        val progressBar = competitionsFragment.binding.pbLoading
                        progressBar.setGone()
                        return
                    }
                    if (resource is Error) {
                        // NO_NETWORK maps to the no-connection message. Every other error code
                        // shows the general error text.
                        val i = when (resource.errorCode) {
                            DataResource.ErrorCode.NO_NETWORK -> com.cyrolix.ucdublin.R.string.no_connection
                            else -> com.cyrolix.ucdublin.R.string.error_general
                        }
                        competitionsFragment.setSnackbar(i)
                        // The reload listener is registered only when the device is actually
                        // offline. Calling clearListeners first keeps repeated errors from
                        // stacking several reload actions.
                        if (!ConnectionUtils.isConnected(competitionsFragment.getContext())) {
                            // Reload once the network comes back
                            competitionsFragment.networkStateReceiver.clearListeners()
                            competitionsFragment.networkStateReceiver.addOnAvailableAction(ReloadOnNetworkListener(competitionsFragment))
                        }
                        // The progress bar is hidden on error too. A state that is neither
                        // Loading, Success nor Error leaves it as it was.
                        val progressBar = competitionsFragment.binding.pbLoading
                        progressBar.setGone()
                    }
                }
            }
            3 -> {
                val leaderboardsFragment = this.target as LeaderboardsFragment
                val leaderboardPeople = o as LeaderboardPeople

                // The spaceSnackbar view is cast to TextView and used as the label for the active
                // leaderboard filter.
                val snackbar = leaderboardsFragment.binding.spaceSnackbar as TextView
                // The when covers all three LeaderboardPeople values with no else, so adding a
                // value to that enum requires a new branch here.
                val i2 = when (leaderboardPeople) {
                    LeaderboardPeople.EVERYONE -> AppR.string.everyone
                    LeaderboardPeople.FRIENDS -> AppR.string.my_friends
                    LeaderboardPeople.IN_MY_REGION -> AppR.string.my_region
                }
                snackbar.text = leaderboardsFragment.getString(i2)
                // The leaderboard reloads after the label changes, so every filter emission
                // triggers a fetch.
                leaderboardsFragment.reload()
            }
            4 -> {
                val rideDetailFragment = this.target as RideDetailFragment
                val recordView = o as RecordView
                // The TrackingFinish event is logged on two paths: with distance 0 for a discarded
                // record, and with the real distance for a finished one.
                val analyticsEvent = AnalyticsEvents.TrackingFinish
                val recordResponse: FullRecord? = recordView.record.data
                val companion = Timber.Forest
                companion.v("onRecord %s", *arrayOf<Any>(recordView.record.javaClass.simpleName))
                val record = recordView.record
                // Loading without cached data only shows progress. Loading that carries data falls
                // through and renders that data like a result.
                if (record is Loading && record.data == null) {
                    rideDetailFragment.onProgressStart()
                    return
                }
                val recordState = recordView.record
                // On an Error state, the host closes only when it is a RideDetailActivity. Under
                // any other host, the error leaves the screen as it is.
                if (recordState is Error) {
                    companion.d("record loading error %s", *arrayOf<Any>(recordState))
                    val fragmentActivity = rideDetailFragment.activity
                    val rideDetailActivity: RideDetailActivity? = if (fragmentActivity is RideDetailActivity) fragmentActivity else null
                    rideDetailActivity?.finish()
                    return
                }
                // Any state that carries no FullRecord stops here without changing the UI.
                if (recordResponse == null) return
                val intValue = recordResponse.status
                // The status selects the path: 0 shows progress, 1 renders the ride, -1 discards
                // the ride as too short, and any other value does nothing. Only status 1 continues
                // past this block.
                if (intValue != -1) {
                    if (intValue == 0) {
                        rideDetailFragment.onProgressStart()
                        return
                    } else if (intValue != 1) {
                        return
                    }
                } else {
                    // The points across all recorded segments are counted only for the log line.
                    // For example, segments of 3 and 2 points log 5.
                    val iterator: Iterator<List<TimedLocation>> = recordResponse.record.recordedLocations.iterator()
                    var intValue2 = 0
                    while (iterator.hasNext()) {
                        intValue2 += iterator.next().size
                    }
                    companion.d("record has only %d points --> not showing", *arrayOf<Any>(intValue2))
                    // shouldReportTrackFinish is a one-shot flag and is cleared before logging, so
                    // this fragment logs at most one finish event until the flag is set again.
                    if (rideDetailFragment.shouldReportTrackFinish) {
                        rideDetailFragment.shouldReportTrackFinish = false
                        AnswersUtils.logEvent(analyticsEvent, Pair("distance", 0))
                    }
                    rideDetailFragment.onProgressStart()
                    val fragmentActivity2 = rideDetailFragment.activity
                    val rideDetailActivity2: RideDetailActivity? = if (fragmentActivity2 is RideDetailActivity) fragmentActivity2 else null
                    rideDetailActivity2?.finish()
                    return
                }
                val viewType: ViewType = recordView.viewType
                val rideOverviewAdapter: RideOverviewAdapter = rideDetailFragment.rideOverviewAdapter
                val context2 = rideDetailFragment.requireContext()
                // The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                val connectivityManager = context2.getSystemService("connectivity") as ConnectivityManager
                // On API 23 and above, the device counts as connected when the active network
                // reports capability 16 (validated) or capability 12 (internet).
                val booleanValue = if (Build.VERSION.SDK_INT >= 23) {
                    val network: Network? = connectivityManager.activeNetwork
                    if (network != null) {
                        val networkCapabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(network)
                        // A network with null capabilities yields null here, which the next line
                        // turns into false.
                        val valueOf = if (networkCapabilities != null) (networkCapabilities.hasCapability(16) || networkCapabilities.hasCapability(12)) else null
                        valueOf != null && valueOf
                    } else {
                        false
                    }
                } else {
                    // Older devices fall back to NetworkInfo.isConnected. When there is no active
                    // network the result is false.
                    val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                    networkInfo?.isConnected ?: false
                }
                // The adapter is redrawn only when the record (compared with equals), the
                // connectivity or the view type differs from what it already holds. The view type
                // is compared by identity.
                var hasChanged = true
                if (rideOverviewAdapter.record == recordResponse && rideOverviewAdapter.connected == booleanValue && rideOverviewAdapter.viewType === viewType) {
                    hasChanged = false
                }
                // All three adapter fields are assigned unconditionally, so the adapter always
                // holds the latest values even when no redraw happens.
                rideOverviewAdapter.record = recordResponse
                rideOverviewAdapter.connected = booleanValue
                rideOverviewAdapter.viewType = viewType
                if (hasChanged) {
                    rideOverviewAdapter.notifyDataSetChanged()
                }
                // Social data for the track is loaded by its remoteAuthTrackId on every render.
                rideDetailFragment.socialViewModel.loadTrack(recordResponse.remoteAuthTrackId)
                // The view switchers depend on whether the raw geojson and the matched data are
                // present.
                rideDetailFragment.setSwitcherVisibility(recordResponse.geojson != null, recordResponse.matchedData != null)
                rideDetailFragment._binding!!.buttonMore.setOnClickListener(BadgeAdapterLambda0(rideDetailFragment, recordResponse))
                // The clone, change, applyTo order matters. Cloning copies every existing
                // constraint of mainLayout, so applying the set changes only the chain style of
                // ivSwitchDefault's chain: style 1 when matched data exists, otherwise 2.
                val constraintSet = ConstraintSet()
                constraintSet.clone(rideDetailFragment._binding!!.mainLayout)
                constraintSet.setHorizontalChainStyle(rideDetailFragment._binding!!.ivSwitchDefault.id, if (recordResponse.matchedData != null) 1 else 2)
                constraintSet.applyTo(rideDetailFragment._binding!!.mainLayout)
                // Only a finished ride, with status 1, gets the competition panel. Any other
                // status hides it.
                if (recordResponse.status == 1) {
                    // The same one-shot flag guards this log, which reports the real distance.
                    if (rideDetailFragment.shouldReportTrackFinish) {
                        rideDetailFragment.shouldReportTrackFinish = false
                        AnswersUtils.logEvent(analyticsEvent, Pair("distance", recordResponse.distance))
                        Timber.Forest.d("Analytics TrackingFinish, distance: %f", *arrayOf<Any>(recordResponse.distance))
                    }
                    val competitionsRepository: CompetitionsRepository = rideDetailFragment.competitionsRepository
                    // The first competition the user is signed up for
                    var competitionState: CompetitionState? = null
                    // The first signed-up competition in the iteration order of the stored state
                    // map wins. Other signed-up competitions are ignored.
                    val iterator2 = competitionsRepository.userPreferences.getCompetitionStates().values.iterator()
                    while (iterator2.hasNext()) {
                        val next: CompetitionState = iterator2.next()
                        if (next.signedUp) {
                            competitionState = next
                            break
                        }
                    }
                    val competitionTrack: CompetitionTrack? = if (competitionState != null) {
                        val competitionId: String = competitionState.competitionId
                        // A competition id containing "dpnk", matched ignoring case, allows
                        // to-work and from-work uploads. Any other id allows only the default
                        // upload type.
                        val uploadTypes = if (competitionId.contains("dpnk", true)) setOf(CompetitionUploadType.TO_WORK, CompetitionUploadType.FROM_WORK) else setOf(CompetitionUploadType.DEFAULT)
                        // The ride's start timestamp is reduced to a YYYYMMDD day string, so only
                        // the day is compared and the time of day is not.
                        val dateToCheck: String = DateTimeUtils.toYYYYMMDD(Date(recordResponse.startTimestamp))
                        val startYYYYMMDD: String? = competitionState.startYYYYMMDD
                        val endYYYYMMDD: String? = competitionState.endYYYYMMDD
                        var isFallBetweenDates = false
                        // Both the start and end strings are required for the in-range test. If
                        // either is missing, isFallBetweenDates stays false and the pre-start
                        // testing check below runs.
                        if (startYYYYMMDD != null && endYYYYMMDD != null) {
                            try {
                                val startDate = DateTimeUtils.yyyymmddFormat().parse(startYYYYMMDD)
                                val endDate = DateTimeUtils.yyyymmddFormat().parse(endYYYYMMDD)
                                val checkedDate = DateTimeUtils.yyyymmddFormat().parse(dateToCheck)
                                val startCalendar = Calendar.getInstance()
                                val endCalendar = Calendar.getInstance()
                                val checkedCalendar = Calendar.getInstance()
                                startCalendar.time = startDate
                                endCalendar.time = endDate
                                checkedCalendar.time = checkedDate
                                // Both bounds are inclusive: a ride on the first or last
                                // competition day counts as in range.
                                isFallBetweenDates = !checkedCalendar.before(startCalendar) && !checkedCalendar.after(endCalendar)
                                Timber.Forest.d("dateToCheck %s in between %s and %s = %b", dateToCheck, startYYYYMMDD, endYYYYMMDD, isFallBetweenDates)
                            } catch (e: ParseException) {
                                Timber.Forest.d(e)
                            }
                        }
                        if (isFallBetweenDates) {
                            // An in-range ride is a non-testing track. It counts as already
                            // uploaded when the record's competitions list contains this
                            // competition id.
                            CompetitionTrack(competitionState, false, recordResponse.competitions.contains(competitionState.competitionId), uploadTypes)
                        } else {
                            // Rides up to 31 days before the competition start count as testing
                            val serverDateStr = DateTimeUtils.toYYYYMMDD(Date(recordResponse.startTimestamp))
                            val date1: Date? = DateTimeUtils.parseYYYYMMDD(serverDateStr)
                            val date2: Date? = DateTimeUtils.parseYYYYMMDD(competitionState.startYYYYMMDD)
                            if (date1 != null && date2 != null) {
                                // The result is whole days from the ride day to the start day,
                                // truncated by integer division. A ride 10 days before the start
                                // gives 10; a ride after the start gives a negative number.
                                val days: Long = (date2.getTime() - date1.getTime()) / TimeUnit.DAYS.toMillis(1)
                                Timber.Forest.d("DPNK before start %s %s = %d", date1, date2, days)
                                // Rides from 0 to 31 days before the start, inclusive, become
                                // testing tracks. A ride 32 days early, or any ride after the
                                // start that was not in range, gets no panel.
                                if (days in 0L..31L) {
                                    CompetitionTrack(competitionState, true, recordResponse.competitions.contains(competitionState.competitionId), uploadTypes)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }
                    // With no track the panel is hidden (8 is View.GONE). An uploaded track shows
                    // its post-upload state with the testing flag; otherwise the upload prompt is
                    // set up from the record and the track.
                    if (competitionTrack == null) {
                        val competitionLayout = rideDetailFragment._binding!!.competitionLayout
                        competitionLayout.setVisibility(8)
                    } else if (competitionTrack.isUploaded) {
                        rideDetailFragment.setUpAfterCompetitionUpload(competitionTrack.state, competitionTrack.isTesting)
                    } else {
                        rideDetailFragment.setUpBeforeCompetitionUpload(recordResponse, competitionTrack)
                    }
                } else {
                    val competitionLayout2 = rideDetailFragment._binding!!.competitionLayout
                    competitionLayout2.setVisibility(8)
                }
                // The icon-tracking discovery dialog is considered only after a trip that did not
                // follow a plan.
                if (rideDetailFragment.postTrip && recordResponse.record.originalPlanId == null) {
                    val featureDiscoveryRepository = rideDetailFragment.featureDiscoveryRepository
                    if (Build.VERSION.SDK_INT >= 25) {
                        // The dialog shows on API 25 and above when it was never dismissed and the
                        // stored count is at least 2. An absent count defaults to 1, so a device
                        // with no stored count never qualifies.
                        if (!featureDiscoveryRepository.preferences.preferences.getBoolean("ICON_TRACKING_DISMISSED", false) && featureDiscoveryRepository.preferences.preferences.getInt("NON_ICON_TRACKING_COUNT", 1) >= 2) {
                            IconTrackingDiscoveryDialog().show(rideDetailFragment.parentFragmentManager, IconTrackingDiscoveryDialog::class.simpleName)
                        }
                    }
                }
                if (rideDetailFragment.postTrip && !rideDetailFragment.postTripDialogShown) {
                    val findNavController = NavHostFragment.findNavController(rideDetailFragment)
                    val feedbackDirections = RideDetailFragmentDirections.actionRideDetailFragmentToRideFeedbackDialog(rideDetailFragment.headerId, true)
                    // postTripDialogShown stores the navigation result. If navigation does not
                    // happen, the flag stays false and the feedback dialog is tried again on a
                    // later emission.
                    rideDetailFragment.postTripDialogShown = findNavController.safeNavigateFrom(AppR.id.rideDetailFragment, feedbackDirections)
                }
                val viewType2: ViewType = recordView.viewType
                val record3: TrackRecord = recordResponse.record
                // All drawable segments are flattened into one list, so the bounding box covers
                // the whole ride.
                val coordinates = ArrayList<SimpleLocation>()
                val it = record3.drawableLocations.iterator()
                while (it.hasNext()) {
                    coordinates.addAll(it.next())
                }
                // Bounding box of the drawn ride
                var maxLat = 0.0
                var maxLon = 0.0
                var minLat = 0.0
                var minLon = 0.0
                val size: Int = coordinates.size
                for (index in 0 until size) {
                    val simpleLocation = coordinates[index]
                    // The first point sets both extremes. After that, a value above the maximum
                    // cannot also be below the minimum, so the else-if chains miss nothing. For
                    // example, latitudes 53.3, 53.4 and 53.2 give a maximum of 53.4 and a minimum
                    // of 53.2.
                    if (index == 0) {
                        maxLat = simpleLocation.lat
                        minLat = simpleLocation.lat
                        minLon = simpleLocation.lon
                        maxLon = simpleLocation.lon
                    } else {
                        if (simpleLocation.lat > maxLat) {
                            maxLat = simpleLocation.lat
                        } else if (simpleLocation.lat < minLat) {
                            minLat = simpleLocation.lat
                        }
                        if (simpleLocation.lon < minLon) {
                            minLon = simpleLocation.lon
                        } else if (simpleLocation.lon > maxLon) {
                            maxLon = simpleLocation.lon
                        }
                    }
                }
                // The order is maxLat, maxLon, minLat, minLon, and RideDetailFragmentObserver
                // receives the array in exactly that order.
                val arrayOf = doubleArrayOf(maxLat, maxLon, minLat, minLon)
                // Every view type replaces the same "ride" layer with a different geojson source
                // and click listener. Speed uses the record's own geojson; stress, surface and
                // climbs use the matched data's geojson, which is null when no matched data
                // exists.
                if (viewType2 === ViewType.SPEED) {
                    rideDetailFragment.rideGeoJsonLayer.add("ride", recordResponse.geojson, 5)
                    rideDetailFragment.onLineClickListener = rideDetailFragment.onSpeedClickListener
                } else if (viewType2 === ViewType.STRESS) {
                    rideDetailFragment.rideGeoJsonLayer.add("ride", recordResponse.matchedData?.geojson, 2)
                    rideDetailFragment.onLineClickListener = rideDetailFragment.onStressClickListener
                } else if (viewType2 === ViewType.SURFACE) {
                    rideDetailFragment.rideGeoJsonLayer.add("ride", recordResponse.matchedData?.geojson, 3)
                    rideDetailFragment.onLineClickListener = rideDetailFragment.onSurfaceClickListener
                } else if (viewType2 === ViewType.CLIMBS) {
                    rideDetailFragment.rideGeoJsonLayer.add("ride", recordResponse.matchedData?.geojson, 4)
                    rideDetailFragment.onLineClickListener = rideDetailFragment.onSlopeClickListener
                } else {
                    val rideGeoJsonLayer = rideDetailFragment.rideGeoJsonLayer
                    val arrayList2 = recordResponse.record.drawableLocations
                    val arrayList3 = ArrayList<List<SimpleLocation>>()
                    val it2 = arrayList2.iterator()
                    while (it2.hasNext()) {
                        val next = it2.next()
                        if (next.size > 1) {
                            arrayList3.add(next)
                        }
                    }
                    val arrayList4 = ArrayList<Feature>(arrayList3.size)
                    val it3 = arrayList3.iterator()
                    while (it3.hasNext()) {
                        arrayList4.add(Feature.fromGeometry(it3.next().toMapboxLineString()))
                    }
                    rideGeoJsonLayer.add("ride", FeatureCollection.fromFeatures(arrayList4).toJson(), 1)
                    rideDetailFragment.onLineClickListener = null
                }
                // Fitting the map to the ride waits until the map is ready. The loading view is
                // hidden and the content shown right away, before that callback runs.
                rideDetailFragment._binding!!.mapView.getMapAsync(RideDetailFragmentObserver(recordResponse, rideDetailFragment, arrayOf))
                rideDetailFragment._binding!!.loadingView.hide()
                rideDetailFragment._binding!!.groupContent.visibility = 0
            }
            5 -> {
                val similarRidesFragment = this.target as SimilarRidesFragment
                val similarRidesStats = o as SimilarRidesStats?
                if (similarRidesStats == null) {
                    val rootView = similarRidesFragment.binding.rootView
                    rootView.setGone()
                    val recyclerLayers = similarRidesFragment.binding.recyclerLayers
                    recyclerLayers.setGone()
                    val isochroneDescription = similarRidesFragment.binding.isochroneDescription
                    isochroneDescription.setVisibility(0)
                    return
                }
                val rootView2 = similarRidesFragment.binding.rootView
                rootView2.setVisibility(0)
                val recyclerLayers2 = similarRidesFragment.binding.recyclerLayers
                recyclerLayers2.setVisibility(0)
                val isochroneDescription2 = similarRidesFragment.binding.isochroneDescription
                isochroneDescription2.setGone()
                // The binding fields' names do not match the metrics written into them. Each
                // PlanMetricView receives one formatted value: distance, duration, energy, ride
                // count, average speed and elevation, in that order.
                val ivMapLight = similarRidesFragment.binding.ivMapLight as PlanMetricView
                // The distance is truncated to an Int before formatting, so 1234.9 becomes 1234.
                ivMapLight.setValueAndUnit(similarRidesFragment.distanceFormatter.distanceAndUnit(similarRidesStats.distance.toInt()))
                val switchMapAdvanced = similarRidesFragment.binding.switchMapAdvanced as PlanMetricView
                // The duration is converted from milliseconds to whole seconds, truncated. For
                // example, 90500 ms becomes 90 s.
                switchMapAdvanced.setValueAndUnit(DirectionInstructionUtils.getDurationStringWithUnitUpToHours((similarRidesStats.duration / 1000.0).toInt()))
                val switchMapLight = similarRidesFragment.binding.switchMapLight as PlanMetricView
                // The energy value is formatted from the duration field, not the distance.
                switchMapLight.setValueAndUnit(similarRidesFragment.energyFormatter.energyAndUnitRounded(similarRidesStats.duration))
                val ivMapAdvanced = similarRidesFragment.binding.ivMapAdvanced as PlanMetricView
                ivMapAdvanced.setValue(similarRidesStats.rides)
                val isochroneGroup = similarRidesFragment.binding.isochroneGroup as PlanMetricView
                isochroneGroup.setValueAndUnit(similarRidesFragment.distanceFormatter.averageSpeedAndUnit(similarRidesStats.duration, similarRidesStats.distance))
                val progressBar = similarRidesFragment.binding.progressBar as PlanMetricView
                progressBar.setValueAndUnit(similarRidesFragment.distanceFormatter.elevationDistanceAndUnit(similarRidesStats.elevation))
            }
            6 -> {
                val shareFragment = this.target as ShareFragment
                val recordView = o as RecordView
                val recordState2 = recordView.record
                // While loading, aboutButton is shown and mainLayout disabled. Error states and
                // anything other than Loading or Success change nothing.
                if (recordState2 is Loading) {
                    val aboutButton2 = shareFragment.binding.aboutButton
                    aboutButton2.setVisibility(0)
                    val mainLayout = shareFragment.binding.mainLayout as View
                    mainLayout.setEnabled(false)
                    return
                }
                if (recordState2 is Success) {
                    val staticImageUrl = (recordState2.data as FullRecord).staticImageUrl
                    val urls = (recordState2.data as FullRecord).imageUrls
                    val shareViewModel: ShareViewModel = shareFragment.viewModel
                    // Distance and duration are copied into the view model before any image
                    // choice. The duration is truncated to an Int.
                    shareViewModel.distance = (recordState2.data as FullRecord).distance
                    shareViewModel.duration = (recordState2.data as FullRecord).duration.toInt()
                    // The static map image takes priority. Without other image URLs, it becomes
                    // the only preview and the library guide is hidden.
                    if (staticImageUrl != null) {
                        if (urls == null || urls.isEmpty()) {
                            val guideContents = shareFragment.binding.guideContents
                            guideContents.setGone()
                            shareFragment.createImage(staticImageUrl)
                            return
                        }
                        val guideContents2 = shareFragment.binding.guideContents
                        guideContents2.setVisibility(0)
                        // With other images present, the static image goes first in the library
                        // list, followed by the photo URLs, and the preview starts from the static
                        // image.
                        shareFragment.imageLibraryAdapter.submitData(listOf(staticImageUrl) + urls)
                        shareFragment.createImage(staticImageUrl)
                        return
                    }
                    // Without a static image, the photo list is used and the preview starts from
                    // its first entry.
                    if (urls.isNotNullOrEmpty()) {
                        val guideContents3 = shareFragment.binding.guideContents
                        guideContents3.setVisibility(0)
                        shareFragment.imageLibraryAdapter.submitData(urls!!)
                        shareFragment.createImage(urls.first() as String)
                        return
                    } else {
                        // With no images at all, sharing is disabled and a no-photos error
                        // appears.
                        val group = shareFragment.binding.aboutButton
                        group.setGone()
                        val mainLayout2 = shareFragment.binding.mainLayout as View
                        mainLayout2.setEnabled(false)
                        shareFragment.showError(com.cyrolix.ucdublin.R.string.share_error_no_photos)
                        return
                    }
                }
            }
            7 -> {
                val plannerFragment = this.target as PlannerFragment
                val resource2 = o as DataResource<*>
                val textView3 = plannerFragment.binding.tvDestinationTitle
                val context3 = plannerFragment.requireContext()
                @Suppress("UNCHECKED_CAST")
                textView3.setText(PlannerFragment.Companion.translatePlace(resource2 as DataResource<Place>, context3))
            }
            8 -> {
                val userFragment = this.target as UserFragment
                val resource3 = o as DataResource<*>
                // Success stops the refresh spinner and shows the list. concatAdapter and
                // profileAdapter are asserted non-null, so both must exist before a Success
                // arrives.
                if (resource3 is Success) {
                    val publicProfile = resource3.data as PublicProfile
                    val swipeLayout = userFragment.binding.swipeLayout as SwipeRefreshLayout
                    swipeLayout.setRefreshing(false)
                    // Another user's feed is hidden when their feed privacy is NONE
                    if (publicProfile.userInfo.feedLevel == EventPrivacyLevel.NONE && !userFragment.isMyProfile) {
                        userFragment.concatAdapter!!.removeAdapter(userFragment.feedAdapter)
                        userFragment.feedJob?.cancelIfActive()
                    }
                    val list = userFragment.binding.list
                    list.setVisibility(0)
                    val loading = userFragment.binding.loading as LoadingErrorView
                    loading.hide()
                    val userProfileAdapter = userFragment.profileAdapter!!
                    userProfileAdapter.publicProfile = publicProfile
                    // The whole profile adapter is redrawn for every successful profile emission.
                    userProfileAdapter.notifyDataSetChanged()
                    return
                }
                if (resource3 is Loading) {
                    // Loading states are handled entirely by the fragment's setLoading.
                    userFragment.setLoading()
                    return
                }
                if (resource3 is Error) {
                    // A network error shows the offline view. Listeners are cleared before adding
                    // refresh, so only this one reload waits for the network.
                    if (resource3.isNetworkError()) {
                        val swipeLayout2 = userFragment.binding.swipeLayout as SwipeRefreshLayout
                        swipeLayout2.setRefreshing(false)
                        val list2 = userFragment.binding.list
                        list2.setGone()
                        val loading2 = userFragment.binding.loading as LoadingErrorView
                        loading2.showOffline()
                        userFragment.networkStateReceiver.clearListeners()
                        userFragment.networkStateReceiver.addOnAvailableAction(NetworkStateReceiver.NetworkListener { userFragment.refresh() })
                        return
                    }
                    // Other errors only show a snackbar when a profile is already loaded.
                    // Otherwise they replace the list with the general error view.
                    if (userFragment.feedViewModel.publicProfile.value.isNotNull()) {
                        userFragment.showErrorSnackbar(false)
                    } else {
                        val swipeLayout3 = userFragment.binding.swipeLayout as SwipeRefreshLayout
                        swipeLayout3.setRefreshing(false)
                        val list3 = userFragment.binding.list
                        list3.setGone()
                        val loading3 = userFragment.binding.loading as LoadingErrorView
                        loading3.showGeneralError()
                    }
                }
            }
            9 -> {
                val navigationFragment = this.target as NavigationFragment
                val cameraData = o as CameraData?
                if (cameraData != null) {
                    val latitude: Double = cameraData.lat
                    val longitude: Double = cameraData.lon
                    val binding = navigationFragment._binding
                    // The camera moves only while the view binding exists; each getMapAsync call
                    // runs its callback once the map is ready.
                    if (binding != null) {
                        (binding.skillLabel as MapView).getMapAsync(MoveCameraMapReadyCallback(navigationFragment, latitude, longitude, 16.0))
                        val ttfFinder = navigationFragment.ttfFinder
                        val location = SimpleLocation(latitude, longitude)
                        // The ttfFinder receives the same location through its own map view.
                        ttfFinder.mapView.getMapAsync(TtfFinderExternalSyntheticLambda0(ttfFinder, location))
                    }
                    val bearing = cameraData.bearing
                    // With a bearing, the camera manager's bearing is updated and then an eased
                    // camera update is queued. Without a binding, the bearing is not stored.
                    if (bearing != null) {
                        val doubleValue2 = bearing.toDouble()
                        if (navigationFragment._binding != null) {
                            navigationFragment.cameraManager.bearing = doubleValue2
                            (navigationFragment._binding!!.skillLabel as MapView).getMapAsync(EaseCameraMapReadyCallback(navigationFragment))
                            return
                        }
                    }
                }
            }
            10 -> {
                val planViewModel = this.target as PlanViewModel
                // Any emission, including null, rebuilds the plan order.
                planViewModel.rebuildPlanOrder()
            }
            else -> {
                val editProfileFragment = this.target as EditProfileFragment
                val data3 = o as String?
                if (data3 != null && data3.isNotEmpty()) {
                    editProfileFragment.profileData.areaId = data3
                    // launchWhenStarted defers the name lookup until the fragment's lifecycle is
                    // at least STARTED, and suspends it while the lifecycle is below that state.
                    editProfileFragment.lifecycleScope.launchWhenStarted {
                        editProfileFragment.applyChosenRegionName(data3)
                    }
                    // The region name view is made visible right away, and the coroutine above
                    // fills in its text when it runs.
                    val textView4 = editProfileFragment._binding!!.regionChosenName
                    textView4.setVisibility(0)
                    return
                }
            }
        }
    }
}
