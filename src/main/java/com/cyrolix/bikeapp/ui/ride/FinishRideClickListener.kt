package com.cyrolix.bikeapp.ui.ride

import android.widget.TextView
import com.cyrolix.bikeapp.ui.ride.progress.TrackingNavigationAdapter

/**
 * The finish button's listener of a NavigationFragment's tracking card. It keeps the fragment in
 * f0, so the card's resume dialog can open the same finish dialog.
 */
class FinishRideClickListener(val f0: NavigationFragment) : TrackingNavigationAdapter.FinishClickListener {
    override fun onClick(confirmationTextView: TextView?) {
        f0.openFinishRideDialog(true, f0.viewModel.isNavigating)
    }
}
