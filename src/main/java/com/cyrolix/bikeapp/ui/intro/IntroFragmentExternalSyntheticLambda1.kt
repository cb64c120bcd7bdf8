/*
 * Routes LiveData updates to the screen or data object each one belongs to, from one Observer
 * class whose behaviour depends on which constructor built it. Each constructor stores its target
 * and a fixed classId, and onChanged switches on that id, casts target and the emitted value to
 * the types that branch expects, and updates views, adapters or LiveData on the target. Loading,
 * Success and Error resources are handled per screen, so the same resource state can show a
 * spinner on one screen and a toast or a cleared list on another. The only state kept across calls
 * is the points observer used by the route choice branch.
 */
package com.cyrolix.bikeapp.ui.intro

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.github.mikephil.charting.data.BarEntry
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.api.backend.tracks.TrackCommentModel
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.core.utils.LocalDateTimeUtils
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.model.feed.Comment
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.RidePeriodStats
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.chart.setupChartForStats
import com.cyrolix.bikeapp.ui.games.challenges.ChallengesFragment
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineFragment
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardViewModelLoading
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.RideFeedbackDialog
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerProgressDialogFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerProgressDialogFragmentArgs
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectDetailFragment
import com.cyrolix.bikeapp.ui.main.feed.track.FeedTrackDetailFragment
import com.cyrolix.bikeapp.ui.map.LayerData
import com.cyrolix.bikeapp.ui.map.LayerDataSource
import com.cyrolix.bikeapp.ui.places.AllPlacesFragment
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.ride.SteepnessTapOrFitBoundsMapCallback
import com.cyrolix.bikeapp.ui.ride.PlansSourceMapCallback
import com.cyrolix.bikeapp.ui.ride.RouteDetailDiscoveryOrGamePointsObserver
import com.cyrolix.bikeapp.ui.ride.choice.PreviewRecyclerView
import com.cyrolix.bikeapp.ui.user.trips.TripsTabFragment
import com.cyrolix.bikeapp.ui.utils.DirectionInstructionUtils
import com.cyrolix.bikeapp.utils.getColor
import com.cyrolix.bikeapp.views.CheckableImageButton
import com.cyrolix.bikeapp.views.LoadingErrorView
import com.cyrolix.ucdublin.R
import splitties.init.appCtx
import splitties.toast.toast
import timber.log.Timber

class IntroFragmentExternalSyntheticLambda1 : Observer<Any?> {
    /**
     * Chooses the branch of onChanged: 0 to 16 match the constructors one to one, and any other id
     * falls through to the final branch, which only the TripsTabFragment constructor (17)
     * produces.
     */
    val classId: Int
    /**
     * The object the updates are applied to; its real type is fixed by the constructor, and
     * onChanged casts it back without checking, so the classId and target must always come from
     * the same constructor.
     */
    val target: Any
    /**
     * Holds the game points observer added by the last successful plan update, so the next one can
     * be removed before a replacement is registered; otherwise each Success emission would stack
     * one more observer on the same LiveData.
     */
    private var pointsObserver: RouteDetailDiscoveryOrGamePointsObserver? = null

    constructor(fragment: StatsFragment) {
        classId = 1
        target = fragment
    }

    constructor(fragment: ChallengesFragment) {
        classId = 2
        target = fragment
    }

    constructor(fragment: DisciplineFragment) {
        classId = 3
        target = fragment
    }

    constructor(loading: LeaderboardViewModelLoading) {
        classId = 4
        target = loading
    }

    constructor(fragment: RideDetailFragment) {
        classId = 5
        target = fragment
    }

    constructor(dialog: RideFeedbackDialog) {
        classId = 6
        target = dialog
    }

    constructor(fragment: RideDetailsFragment) {
        classId = 7
        target = fragment
    }

    constructor(fragment: IntroFragment) {
        classId = 0
        target = fragment
    }

    constructor(fragment: ExploreFragment) {
        classId = 8
        target = fragment
    }

    constructor(fragment: PlannerFragment) {
        classId = 9
        target = fragment
    }

    constructor(fragment: FeedbackReportFragment) {
        classId = 10
        target = fragment
    }

    constructor(fragment: FeedMapObjectDetailFragment) {
        classId = 11
        target = fragment
    }

    constructor(fragment: FeedTrackDetailFragment) {
        classId = 12
        target = fragment
    }

    constructor(source: LayerDataSource) {
        classId = 13
        target = source
    }

    constructor(fragment: AllPlacesFragment) {
        classId = 14
        target = fragment
    }

    constructor(fragment: PlaceChooserFragment) {
        classId = 15
        target = fragment
    }

    constructor(fragment: RouteChoiceFragment) {
        classId = 16
        target = fragment
    }

    constructor(fragment: TripsTabFragment) {
        classId = 17
        target = fragment
    }

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> IntroFragment.onIntroEvent(target as IntroFragment, value as Void?)
            1 -> {
                val statsFragment = target as StatsFragment
                val ridePeriodStats = value as RidePeriodStats
                statsFragment.binding.distance.setValueAndUnit(statsFragment.distanceFormatter.distanceAndUnit(ridePeriodStats.distance.toInt()))
                // Duration is in milliseconds and is converted to whole seconds before formatting,
                // e.g. 3,725,400 ms becomes 3725 s.
                statsFragment.binding.rideTime.setValueAndUnit(DirectionInstructionUtils.getDurationStringWithUnitUpToHours((ridePeriodStats.duration / 1000.0).toInt()))
                statsFragment.binding.energy.setValueAndUnit(statsFragment.energyFormatter.energyAndUnitRounded(ridePeriodStats.duration))
                statsFragment.binding.ridesCount.setValue(ridePeriodStats.rides)
                statsFragment.binding.maxSpeed.setValueAndUnit(statsFragment.distanceFormatter.speedAndUnit(ridePeriodStats.maxSpeed))
                statsFragment.binding.avgSpeed.setValueAndUnit(statsFragment.distanceFormatter.averageSpeedAndUnit(ridePeriodStats.duration, ridePeriodStats.distance))
                statsFragment.binding.longestRide.setValueAndUnit(statsFragment.distanceFormatter.distanceAndUnit(ridePeriodStats.maxDistance.toInt()))
                statsFragment.binding.elevationSum.setValueAndUnit(statsFragment.distanceFormatter.elevationDistanceAndUnit(ridePeriodStats.elevation))
                statsFragment.binding.maxElevation.setValueAndUnit(statsFragment.distanceFormatter.elevationDistanceAndUnit(ridePeriodStats.maxElevation))
                val distances: Map<Int, Int> = ridePeriodStats.distances
                val arrayList = ArrayList<BarEntry>(distances.size)
                // Builds one bar per map entry, using the key as the x position and the metres
                // converted to the preferred unit as the height.
                for ((key, meters) in distances) {
                    val x = key.toFloat()
                    val distanceFormatter = statsFragment.distanceFormatter
                    // metres per kilometre or per mile, depending on the preferred unit
                    val unitLength = when (distanceFormatter.preferences.distanceUnit.ordinal) {
                        0 -> 1000.0
                        1 -> 1609.344
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // E.g. 5000 m gives a bar of 5.0 in kilometres or about 3.107 in miles; any
                    // other unit ordinal throws before a bar is added.
                    arrayList.add(BarEntry(x, (meters / unitLength).toFloat()))
                }
                // The period ordinal picks how many bars are visible at once and which label is
                // shown; an ordinal other than 0, 1 or 2 leaves the chart and label unchanged.
                when (ridePeriodStats.periodType.ordinal) {
                    0 -> {
                        val distanceFormatter = statsFragment.distanceFormatter
                        val chart = statsFragment.binding.chart
                        val color = statsFragment.getColor(R.color.primary)
                        // At most seven bars are visible at once, e.g. ten yearly entries show
                        // seven, three entries show three.
                        setupChartForStats(chart, Math.min(arrayList.size, 7), true, distanceFormatter, arrayList, color)
                        statsFragment.binding.tvChartLabel.setText(R.string.yearly_distances)
                    }
                    1 -> {
                        val distanceFormatter = statsFragment.distanceFormatter
                        val chart = statsFragment.binding.chart
                        setupChartForStats(chart, 12, false, distanceFormatter, arrayList, statsFragment.getColor(R.color.primary))
                        statsFragment.binding.tvChartLabel.setText(R.string.monthly_distances)
                    }
                    2 -> {
                        val distanceFormatter = statsFragment.distanceFormatter
                        val chart = statsFragment.binding.chart
                        val color = statsFragment.getColor(R.color.primary)
                        // Half the entries are visible at once, rounded down by integer division,
                        // e.g. 31 daily entries show 15.
                        setupChartForStats(chart, arrayList.size / 2, true, distanceFormatter, arrayList, color)
                        statsFragment.binding.tvChartLabel.setText(R.string.daily_distances)
                    }
                }
            }
            2 -> {
                val challengesFragment = target as ChallengesFragment
                val resource = value as Resource<*>?
                if (resource is Loading) {
                    val list = resource.data as List<Nothing>?
                    if (list != null) {
                        challengesFragment.setData(list)
                    }
                    challengesFragment.binding.pbLoading.visibility = View.VISIBLE
                } else if (resource is Success) {
                    challengesFragment.setData(resource.data as List<Nothing>)
                    challengesFragment.binding.pbLoading.setGone()
                } else if (resource is Error) {
                    // Error ordinal 0 gets the no-connection message, and every other error code
                    // gets the general one.
                    val messageRes = when (resource.errorCode.ordinal) {
                        0 -> R.string.no_connection
                        else -> R.string.error_general
                    }
                    challengesFragment.setSnackbar(messageRes)
                    // When offline, the previous network listeners are dropped and a single reload
                    // is queued for when the network returns, so repeated errors do not queue
                    // several reloads.
                    if (!ConnectionUtils.isConnected(challengesFragment.context)) {
                        challengesFragment.networkStateReceiver.clearListeners()
                        challengesFragment.networkStateReceiver.addOnAvailableAction(NetworkStateReceiver.NetworkListener { challengesFragment.viewModel.reloadChallengesResource(false, false) })
                    }
                    challengesFragment.binding.pbLoading.setGone()
                }
            }
            3 -> {
                val disciplineFragment = target as DisciplineFragment
                val resource2 = value as Resource<*>?
                if (resource2 is Loading) {
                    val badge = resource2.data as Badge?
                    if (badge != null) {
                        disciplineFragment.showBadgeOnly(badge)
                    }
                    // the badge spinner is shown only while no badge is known yet
                    disciplineFragment.binding.progressBadge.visibility = if (resource2.data == null) View.VISIBLE else View.GONE
                    disciplineFragment.binding.pbLoading.visibility = View.VISIBLE
                } else if (resource2 is Success) {
                    disciplineFragment.showBadgeOnly(resource2.data as Badge)
                    disciplineFragment.binding.progressBadge.setGone()
                    disciplineFragment.binding.pbLoading.setGone()
                } else if (resource2 is Error) {
                    // With a cached badge the error is shown in a snackbar over the data; without
                    // one there is nothing to show, so the user gets a toast and the screen is
                    // backed out of, yet the snackbar and spinner updates below still run.
                    val badge2 = resource2.data as Badge?
                    if (badge2 != null) {
                        disciplineFragment.showBadgeOnly(badge2)
                    } else {
                        (disciplineFragment.context ?: appCtx).toast(R.string.error_general)
                        disciplineFragment.activity?.onBackPressed()
                    }
                    disciplineFragment.setSnackbar(R.string.error_general)
                    disciplineFragment.binding.progressBadge.setGone()
                    disciplineFragment.binding.pbLoading.setGone()
                }
            }
            4 -> {
                val leaderboardViewModelLoading = target as LeaderboardViewModelLoading
                // The resource is stored on the object before its result is read and published as
                // its own value.
                leaderboardViewModelLoading.leaderboardData = value as Resource<Leaderboard>?
                leaderboardViewModelLoading.value = leaderboardViewModelLoading.result
            }
            5 -> {
                val rideDetailFragment = target as RideDetailFragment
                val booleanValue = value as Boolean
                // The pager's top and bottom constraints are both cleared first, so only the one
                // connected below decides its position: true pins its top to the preview space,
                // false pins its bottom to the parent.
                val constraintSet = ConstraintSet()
                constraintSet.clone(rideDetailFragment._binding!!.mainLayout)
                constraintSet.clear(rideDetailFragment._binding!!.trackPager.id, ConstraintSet.TOP)
                constraintSet.clear(rideDetailFragment._binding!!.trackPager.id, ConstraintSet.BOTTOM)
                if (booleanValue) {
                    constraintSet.connect(rideDetailFragment._binding!!.trackPager.id, ConstraintSet.TOP, rideDetailFragment._binding!!.spacePreview.id, ConstraintSet.TOP)
                } else {
                    constraintSet.connect(rideDetailFragment._binding!!.trackPager.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }
                val changeBounds = ChangeBounds()
                changeBounds.setInterpolator(FastOutSlowInInterpolator())
                changeBounds.setDuration(if (booleanValue) 250L else 300L)
                // The transition must begin before the constraints are applied, so the layout
                // change is animated instead of jumping; expanding takes 250 ms and collapsing 300
                // ms.
                TransitionManager.beginDelayedTransition(rideDetailFragment._binding!!.mainLayout, changeBounds)
                constraintSet.applyTo(rideDetailFragment._binding!!.mainLayout)
                rideDetailFragment._binding!!.ibMaximizableMode.setImageResource(if (booleanValue) R.drawable.arrow_collapse_all_24 else R.drawable.arrow_expand_all_24)
                // Receives the negation of the emitted flag, so true shows the collapse icon and
                // passes false here.
                rideDetailFragment.selectedStyleCheckedChanged(!booleanValue)
            }
            6 -> {
                val rideFeedbackDialog = target as RideFeedbackDialog
                val list2 = value as List<Nothing>
                val imageAddAdapter = rideFeedbackDialog.imageAddAdapter
                // The whole dataset is replaced and redrawn at once, with no per-item diffing.
                imageAddAdapter.dataset = list2
                imageAddAdapter.notifyDataSetChanged()
            }
            7 -> {
                val rideDetailsFragment = target as RideDetailsFragment
                val resource3 = value as Resource<*>
                val socialViewHolder = rideDetailsFragment.rideDetailsAdapter.socialViewHolder
                // Success shows the comments and hides the hint view; each comment's creation time
                // is formatted to text before it reaches the adapter.
                if (resource3 is Success) {
                    (socialViewHolder.binding.mainLayout as ConstraintLayout).visibility = View.VISIBLE
                    (socialViewHolder.binding.tvHintFirstLine as LoadingErrorView).hide()
                    val commentAdapter = rideDetailsFragment.commentAdapter
                    val list3 = resource3.data as Iterable<TrackCommentModel>
                    val arrayList2 = list3.map { trackCommentModel ->
                        Comment(
                            trackCommentModel.id,
                            trackCommentModel.user,
                            trackCommentModel.comment,
                            LocalDateTimeUtils.CYCLE_NOW_FORMATTER.format(trackCommentModel.createdAt)
                        )
                    }
                    commentAdapter.submitList(arrayList2)
                } else if (resource3 is Loading) {
                    (socialViewHolder.binding.mainLayout as ConstraintLayout).visibility = View.INVISIBLE
                    (socialViewHolder.binding.tvHintFirstLine as LoadingErrorView).showLoading()
                } else if (resource3 is Error) {
                    val ordinal = resource3.errorCode.ordinal
                    // Error ordinal 0 shows the offline state, ordinal 2 the logged-off state, and
                    // every other code the general error.
                    if (ordinal == 0) {
                        (socialViewHolder.binding.mainLayout as ConstraintLayout).visibility = View.INVISIBLE
                        (socialViewHolder.binding.tvHintFirstLine as LoadingErrorView).showOffline()
                    } else if (ordinal != 2) {
                        (socialViewHolder.binding.mainLayout as ConstraintLayout).visibility = View.INVISIBLE
                        (socialViewHolder.binding.tvHintFirstLine as LoadingErrorView).showGeneralError()
                    } else {
                        (socialViewHolder.binding.mainLayout as ConstraintLayout).visibility = View.INVISIBLE
                        (socialViewHolder.binding.tvHintFirstLine as LoadingErrorView).showLoggedOff()
                    }
                }
            }
            8 -> {
                val exploreFragment = target as ExploreFragment
                val layerData = value as LayerData
                val bikeSharingLayer = exploreFragment.bikeSharingLayer
                val layerOrderManager = exploreFragment.layerOrderManager
                // The layer order manager is passed along with the data so the added bike-sharing
                // layer is placed among the map's other layers.
                bikeSharingLayer.add(layerData, layerOrderManager)
            }
            9 -> {
                val plannerFragment = target as PlannerFragment
                // A null value closes the progress dialog; any other value is a string resource id
                // for its status text.
                val num = value as Int?
                val findFragmentByTag = plannerFragment.parentFragmentManager.findFragmentByTag("progress-dialog")
                val plannerProgressDialogFragment = findFragmentByTag as? PlannerProgressDialogFragment
                if (num == null) {
                    if (plannerProgressDialogFragment != null && plannerProgressDialogFragment.isAdded) {
                        val parentFragmentManager = plannerFragment.parentFragmentManager
                        parentFragmentManager.beginTransaction()
                            .remove(plannerProgressDialogFragment)
                            .commit()
                    }
                } else {
                    // With a dialog already added, only its loading text changes and its error
                    // layout is hidden; otherwise a new dialog is created with the text passed
                    // under the "statusText" argument key.
                    val string = plannerFragment.getString(num)
                    if (plannerProgressDialogFragment != null && plannerProgressDialogFragment.isAdded) {
                        if (plannerProgressDialogFragment.isAdded) {
                            val pbAddImage = plannerProgressDialogFragment.binding.pbAddImage as LoadingErrorView
                            pbAddImage.disableClicks()
                            pbAddImage.loadingTextView.text = string
                            pbAddImage.errorLayout.visibility = View.GONE
                            pbAddImage.loadingLayout.visibility = View.VISIBLE
                        }
                    } else {
                        val parentFragmentManager2 = plannerFragment.parentFragmentManager
                        val plannerProgressDialogFragment2 = PlannerProgressDialogFragment()
                        val plannerProgressDialogFragmentArgs = PlannerProgressDialogFragmentArgs(string)
                        val bundle = Bundle()
                        bundle.putString("statusText", plannerProgressDialogFragmentArgs.statusText)
                        plannerProgressDialogFragment2.arguments = bundle
                        parentFragmentManager2.beginTransaction()
                            .add(plannerProgressDialogFragment2, "progress-dialog")
                            .commit()
                    }
                }
            }
            10 -> {
                val feedbackReportFragment = target as FeedbackReportFragment
                val resource4 = value as Resource<*>?
                if (resource4 is Success) {
                    (feedbackReportFragment.binding.fabStartNav as TextView).text = (resource4.data as Place).firstLabel
                    (feedbackReportFragment.binding.ivSelectedStyle as TextView).text = (resource4.data as Place).secondLabel
                }
            }
            11 -> {
                val feedMapObjectDetailFragment = target as FeedMapObjectDetailFragment
                val mapObject = value as FeedItem.MapObject?
                if (mapObject != null) {
                    feedMapObjectDetailFragment.setData(mapObject)
                }
            }
            12 -> {
                val feedTrackDetailFragment = target as FeedTrackDetailFragment
                val track = value as FeedItem.Track?
                if (track != null) {
                    feedTrackDetailFragment.setData(track)
                }
            }
            13 -> {
                val layerDataSource = target as LayerDataSource
                // Each new string is wrapped with this source's id and a true flag and published
                // as the source's value.
                layerDataSource.value = LayerData(layerDataSource.id, value as String?, true)
            }
            14 -> {
                val allPlacesFragment = target as AllPlacesFragment
                val pagedList = value as PagedList<Any>
                // The paged list is handed to the adapter, which then displays it.
                val adapter = allPlacesFragment.adapter as PagedListAdapter<Any, *>
                adapter.submitList(pagedList)
            }
            15 -> {
                val placeChooserFragment = target as PlaceChooserFragment
                val resource5 = value as Resource<*>?
                if (resource5 !is Success) {
                    placeChooserFragment.searchAdapter.setSuggestedPlaces(emptyList())
                } else {
                    placeChooserFragment.showSearchResults(true)
                    placeChooserFragment.searchAdapter.setSuggestedPlaces(resource5.data as List<Nothing>)
                }
            }
            16 -> {
                val routeChoiceFragment = target as RouteChoiceFragment
                val resource6 = value as Resource<*>?
                Timber.v("onPlanChanged")
                // Null, an Error without a message, and a Success without plans all report an
                // error; only an Error with a message passes that message on.
                if (resource6 == null) {
                    routeChoiceFragment.onPlansError(null)
                } else if (resource6 is Error) {
                    val th = resource6.error
                    if (th?.message != null) {
                        routeChoiceFragment.onPlansError(th.message)
                    } else {
                        routeChoiceFragment.onPlansError(null)
                    }
                } else if (resource6 is Success) {
                    val wrappedPlans = resource6.data as WrappedPlans?
                    if (wrappedPlans == null) {
                        routeChoiceFragment.onPlansError(routeChoiceFragment.getString(R.string.error_general))
                    } else {
                        // Success re-enables the plan toggles and peek button disabled during
                        // Loading and swaps the close button out for the plan view controls.
                        for (button in routeChoiceFragment.planViewToggles.members) {
                            button.isEnabled = true
                        }
                        (routeChoiceFragment._binding!!.buttonLegacyPeek as CheckableImageButton).isEnabled = true
                        (routeChoiceFragment._binding!!.fabStartNav as FloatingActionButton).hide()
                        (routeChoiceFragment._binding!!.ibMaximizableMode as AppCompatImageButton).visibility = View.VISIBLE
                        (routeChoiceFragment._binding!!.buttonLegacyPeek as CheckableImageButton).visibility = View.GONE
                        routeChoiceFragment._binding!!.planViewSwitcher.visibility = View.VISIBLE
                        (routeChoiceFragment._binding!!.ivSelectedStyle as ImageView).visibility = View.VISIBLE
                        val list4 = wrappedPlans.plans
                        val routeChoiceAdapter = routeChoiceFragment.routeChoiceAdapter
                        // The adapter gets a copy of the plans and is refreshed in full.
                        routeChoiceAdapter.elements = list4.toList()
                        if (list4.isNotEmpty()) {
                            for (plan in list4) {
                                if (plan.type.containsPt()) {
                                    break
                                }
                            }
                        }
                        routeChoiceAdapter.notifyDataSetChanged()
                        // The selected plan id is used directly as the list position to scroll to;
                        // with no selection the list is not scrolled.
                        val num2 = routeChoiceFragment.planViewModel._selectedPlanId.value
                        if (num2 != null) {
                            val routeChoiceRecycler = routeChoiceFragment._binding!!.routeChoiceRecycler as PreviewRecyclerView
                            routeChoiceRecycler.layoutManager?.scrollToPosition(num2)
                        }
                        Timber.v("setPlanData %s", wrappedPlans.responseId)
                        val list6 = wrappedPlans.plans
                        // Each plan with a bounding box adds its two corners, and plans without
                        // one are skipped. If no plan has a box, fewer than two points remain and
                        // the map camera is left where it is.
                        val arrayList3 = ArrayList<LatLng>()
                        for (plan in list6) {
                            val boundingBox = plan.boundingBox ?: continue
                            val bottomRight = boundingBox.bottomRight
                            arrayList3.add(LatLng(bottomRight.lat, bottomRight.lon))
                            val topLeft = boundingBox.topLeft
                            arrayList3.add(LatLng(topLeft.lat, topLeft.lon))
                        }
                        // Each plan with a box adds two points, so any plan with a box is enough
                        // for a bounds.
                        val hasBounds = arrayList3.size >= 2
                        // Starting values sit past every valid coordinate, so the first point
                        // replaces them; e.g. corners (10.2, 20.1), (10.0, 20.4), (10.3, 20.0) and
                        // (10.1, 20.3) give north 10.3, east 20.4, south 10.0, west 20.0.
                        var minLatitude = 90.0
                        var minLongitude = Double.MAX_VALUE
                        var maxLatitude = -90.0
                        var maxLongitude = -Double.MAX_VALUE
                        for (latLng in arrayList3) {
                            val latitude = latLng.latitude
                            val longitude = latLng.longitude
                            minLatitude = Math.min(minLatitude, latitude)
                            minLongitude = Math.min(minLongitude, longitude)
                            maxLatitude = Math.max(maxLatitude, latitude)
                            maxLongitude = Math.max(maxLongitude, longitude)
                        }
                        // Passed as north, east, south, west in that order.
                        val latLngBounds = if (hasBounds) LatLngBounds.from(maxLatitude, maxLongitude, minLatitude, minLongitude) else null
                        // The camera callback is only requested when there is a bounds, while the
                        // plans source below is requested on every Success.
                        latLngBounds?.let {
                            (routeChoiceFragment._binding!!.mapView as MapView)
                                .getMapAsync(SteepnessTapOrFitBoundsMapCallback(it, routeChoiceFragment))
                        }
                        (routeChoiceFragment._binding!!.mapView as MapView)
                            .getMapAsync(PlansSourceMapCallback(routeChoiceFragment, wrappedPlans))
                        // The response id goes to the game points view model only while the remote
                        // config flag is off.
                        if (!RemoteConfigManager.getRemoteConfig().getBoolean("hide_badges_route_choice")) {
                            routeChoiceFragment.gamePointsViewModel.setResponseId(wrappedPlans.responseId)
                        }
                        // Drops the observer from the previous Success before observing again with
                        // the view lifecycle owner, so only one points observer is active at a
                        // time.
                        pointsObserver?.let { routeChoiceFragment.gamePointsViewModel.points.removeObserver(it) }
                        val newPointsObserver = RouteDetailDiscoveryOrGamePointsObserver(routeChoiceFragment, 1)
                        pointsObserver = newPointsObserver
                        routeChoiceFragment.gamePointsViewModel.points.observe(routeChoiceFragment.viewLifecycleOwner, newPointsObserver)
                    }
                } else if (resource6 is Loading) {
                    (routeChoiceFragment._binding!!.buttonLegacyPeek as CheckableImageButton).isEnabled = false
                    (routeChoiceFragment._binding!!.fabStartNav as FloatingActionButton).show()
                    (routeChoiceFragment._binding!!.ibMaximizableMode as AppCompatImageButton).setGone()
                    (routeChoiceFragment._binding!!.fabStartNav as FloatingActionButton).setImageResource(R.drawable.ic_close_white_24dp)
                    (routeChoiceFragment._binding!!.fabStartNav as FloatingActionButton).setOnClickListener(routeChoiceFragment.cancelListener)
                }
            }
            else -> {
                val tripsTabFragment = target as TripsTabFragment
                val str = value as String?
                var sponsorName: String? = null
                // A null value hides the chip and clears its text; otherwise the string is looked
                // up in sponsors and its name shown with a close icon.
                if (str != null) {
                    sponsorName = tripsTabFragment.sponsors.getName(str)
                }
                (tripsTabFragment._binding!!.groupConsentsCheckbox as Chip).text = sponsorName
                (tripsTabFragment._binding!!.groupConsentsCheckbox as Chip).setCloseIconVisible(true)
                (tripsTabFragment._binding!!.groupConsentsCheckbox as Chip).visibility = if (str == null) View.GONE else View.VISIBLE
            }
        }
    }
}
