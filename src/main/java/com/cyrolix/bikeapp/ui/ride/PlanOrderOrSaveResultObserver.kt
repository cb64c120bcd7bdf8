/*
 * Observes two LiveData sources of RouteChoiceFragment, and classId picks how each value is read.
 * With classId 0 the value is a nullable PlanOrder, and a non-null order is drawn once the map
 * view delivers its map to PlanLayersOrInsetsMapCallback. Any other classId treats the value as
 * the Boolean outcome of saving the plan and reports it in a snackbar. Both paths dereference
 * fragment._binding!!, so they must only run while the fragment's view binding exists.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.mapbox.mapboxsdk.maps.MapView
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.ucdublin.R
import timber.log.Timber

class PlanOrderOrSaveResultObserver(val fragment: RouteChoiceFragment, val classId: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> {
                val order = value as PlanOrder?
                Timber.v("setPlanOrder %s", order)
                if (order != null) {
                    (fragment._binding!!.mapView as MapView).getMapAsync(PlanLayersOrInsetsMapCallback(fragment, order))
                }
            }
            else -> {
                val result = value as Boolean
                if (result) {
                    // The duration -1 is Snackbar.LENGTH_SHORT, and the same duration is used for
                    // the error message.
                    Snackbar.make(fragment._binding!!.coordinatorLayout, R.string.plan_saving_success, -1).show()
                } else {
                    Snackbar.make(fragment._binding!!.coordinatorLayout, R.string.plan_saving_error, -1).show()
                }
            }
        }
    }
}
