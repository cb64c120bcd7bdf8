/*
 * Handles two LiveData streams for a NavigationFragment, and classId picks the branch: id 0
 * receives an integer panel state, and any other id receives tracking events.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.lifecycle.Observer

import com.cyrolix.bikeapp.core.utils.KeyboardUtils
import com.cyrolix.bikeapp.location.model.TrackingEvent

class PanelStateAndTrackingEventObserver(val fragment: NavigationFragment, val classId: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> {
                val intValue = value as Int
                // States 0 and 1 hide the keyboard and remove the fragment tagged TTF_FRAGMENT, if
                // one is present; any other state is ignored.
                if (intValue == 0 || intValue == 1) {
                    KeyboardUtils.hideKeyboard(fragment)
                    val reportFragment = fragment.parentFragmentManager
                        .findFragmentByTag("com.cyrolix.bikeapp.ui.ride.NavigationFragment.TTF_FRAGMENT")
                    if (reportFragment != null) {
                        val transaction = fragment.parentFragmentManager.beginTransaction()
                        transaction.remove(reportFragment)
                        transaction.commit()
                    }
                }
            }
            else -> {
                val trackingEvent = value as TrackingEvent?
                if (trackingEvent == TrackingEvent.TrackingFinished) {
                    val activity = fragment.activity
                    activity?.finish()
                }
            }
        }
    }
}
