/*
 * Handles two LiveData streams for a NavigationFragment, and classId picks the branch. With id 0,
 * any non-null Resource puts the TTF_FRAGMENT-tagged fragment into detail_sheet_container; a new
 * FeedbackReportFragment is created when none exists. With other ids, each TrackingHistory update
 * sends its progress to the map through a map-ready callback and writes the elapsed distance and
 * time into the progress adapter.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.lifecycle.Observer

import com.mapbox.mapboxsdk.maps.MapView
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.location.model.TrackingHistory
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment
import com.cyrolix.bikeapp.ui.utils.DirectionInstructionUtils
import com.cyrolix.ucdublin.R

class SelectedPlaceAndHistoryObserver(val fragment: NavigationFragment, val classId: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val navigationFragment = fragment
        when (classId) {
            0 -> {
                val resource = value as Resource<*>?
                if (resource != null) {
                    // Reusing the tagged fragment keeps one instance under that tag rather than
                    // adding new ones.
                    var findFragmentByTag = navigationFragment.parentFragmentManager
                        .findFragmentByTag("com.cyrolix.bikeapp.ui.ride.NavigationFragment.TTF_FRAGMENT")
                    if (findFragmentByTag == null) {
                        findFragmentByTag = FeedbackReportFragment()
                    }
                    val transaction = navigationFragment.parentFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.detail_sheet_container,
                        findFragmentByTag,
                        "com.cyrolix.bikeapp.ui.ride.NavigationFragment.TTF_FRAGMENT"
                    )
                    transaction.commit()
                }
            }
            else -> {
                val trackingHistory = value as TrackingHistory?
                if (trackingHistory != null) {
                    val trackingProgress = trackingHistory.progress
                    // A missing binding skips only the map update; the adapter below still
                    // receives the new values.
                    val binding = navigationFragment._binding
                    if (binding != null) {
                        (binding.skillLabel as MapView)
                            .getMapAsync(MergedMapReadyCallback(navigationFragment, trackingProgress))
                    }
                    // The distance is converted to Int before it is rounded and formatted, so any
                    // fractional part is dropped.
                    val distanceAndUnitRounded = navigationFragment.distanceFormatter
                        .distanceAndUnitRounded(trackingProgress.distance.toInt())
                    val progressAdapter = navigationFragment.progressAdapter
                    progressAdapter.elapsedDistanceValue = distanceAndUnitRounded.value
                    progressAdapter.elapsedDistanceUnit = distanceAndUnitRounded.unit
                    // The row showing these values is at position 1 while navigating and at 0
                    // otherwise, and only that row is rebound.
                    progressAdapter.notifyItemChanged(if (progressAdapter.navigating) 1 else 0)
                    val durationStringWithUnitUpToMinutes =
                        DirectionInstructionUtils.getDurationStringWithUnitUpToMinutes(trackingProgress.duration / 1000)
                    val progressAdapter2 = navigationFragment.progressAdapter
                    progressAdapter2.elapsedTimeValue = durationStringWithUnitUpToMinutes.value
                    progressAdapter2.elapsedTimeUnit = durationStringWithUnitUpToMinutes.unit
                    progressAdapter2.notifyItemChanged(if (progressAdapter2.navigating) 1 else 0)
                }
            }
        }
    }
}
