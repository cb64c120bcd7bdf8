/*
 * Handles two LiveData streams for a NavigationFragment, and classId picks the branch. With id 0
 * it receives the nearby map object. A null object clears the nicknameInputBox view. Otherwise a
 * ReportDetailViewModel for that object's id is fetched from the activity scope, given the id as
 * input, and its reportDetail is observed with a fresh ReportDetailObserver. With any other id it
 * receives NavigationData and passes the wrapped plans and a one-entry plan order to the map
 * through map-ready callbacks.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.mapbox.mapboxsdk.maps.MapView
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.location.model.NavigationData
import com.cyrolix.bikeapp.ui.map.ReportDetailViewModel
import com.cyrolix.bikeapp.ui.map.view.FeedbackHeadsUpView
import com.cyrolix.bikeapp.data.model.MapObjectHeader

import timber.log.Timber

class NearbyPlaceAndNavigationDataObserver(val fragment: NavigationFragment, val classId: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> {
                val mapObjectHeader = value as MapObjectHeader?
                Timber.Forest.d("Nearby %s", mapObjectHeader)
                if (mapObjectHeader == null) {
                    val binding = fragment._binding!!
                    (binding.nicknameInputBox as FeedbackHeadsUpView).setDetails(null, null)
                } else {
                    // Without an attached activity there is no store to fetch the ViewModel from,
                    // so this object is ignored.
                    val activity = fragment.activity
                    if (activity != null) {
                        val factory = fragment.factory
                        // The objectId is used as the key, so each map object gets its own
                        // ViewModel in the activity's store, and a repeat visit to the same object
                        // returns the same instance.
                        val reportDetailViewModel = ViewModelProvider(activity, factory)
                            .get(mapObjectHeader.objectId, ReportDetailViewModel::class.java)
                        val objectId = mapObjectHeader.objectId
                        // The input is set only when the id differs, so reportIdInput's observers
                        // are not sent the same id again.
                        if (reportDetailViewModel.reportIdInput.value != objectId) {
                            reportDetailViewModel.reportIdInput.value = objectId
                        }
                        // Observers added earlier for this view lifecycle are removed first, so
                        // only the newest observer stays registered.
                        reportDetailViewModel.reportDetail.removeObservers(fragment.viewLifecycleOwner)
                        reportDetailViewModel.reportDetail.observe(
                            fragment.viewLifecycleOwner,
                            ReportDetailObserver(fragment, activity, reportDetailViewModel, mapObjectHeader)
                        )
                    }
                }
            }
            else -> {
                val navigationData = value as NavigationData?
                if (navigationData != null) {
                    val wrappedPlans = navigationData.wrappedPlans
                    if (wrappedPlans != null) {
                        val binding = fragment._binding!!
                        (binding.skillLabel as MapView)
                            .getMapAsync(PlanRoutesMapReadyCallback(fragment, wrappedPlans))
                    }
                    val planOrder = navigationData.navigationDefinition.planOrder
                    Timber.Forest.v("setPlanOrder %s", planOrder)
                    if (planOrder != null) {
                        // The plan order is cut down to the selected entry alone; for example, a
                        // selection of 2 yields PlanOrder([2]).
                        val planOrder2 = PlanOrder(intArrayOf(planOrder.selected()))
                        val binding2 = fragment._binding!!
                        (binding2.skillLabel as MapView)
                            .getMapAsync(PlanOrderMapReadyCallback(fragment, planOrder2))
                    }
                }
            }
        }
    }
}
