/*
 * Handles taps on the ride map's mode control. classId 0 toggles maximization mode through
 * rideDetailsViewModel. Any other value writes ViewType.DEFAULT into the data view model's
 * _viewType.
 */
package com.cyrolix.bikeapp.ui.history

import android.view.View
import com.cyrolix.bikeapp.ui.history.details.ViewType

class RideMapModeClickListener(
    val fragment: RideDetailFragment,
    // 0: toggle maximization, otherwise reset the view type
    val classId: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            0 -> fragment.rideDetailsViewModel.toggleMaximizationMode()
            else -> {
                val dataViewModel = fragment.dataViewModel
                dataViewModel._viewType.value = ViewType.DEFAULT
            }
        }
    }
}
