/*
 * Stores the index of the preview item the list snapped to in rideDetailsViewModel.currentItem, so
 * the view model follows scrolling.
 */
package com.cyrolix.bikeapp.ui.history

import com.cyrolix.bikeapp.ui.ride.choice.PreviewRecyclerView

class RidePreviewSnapListener(
    val fragment: RideDetailFragment,
) : PreviewRecyclerView.OnItemSnapListener {
    override fun onSnapTarget(currentItem: Int) {
        fragment.rideDetailsViewModel.currentItem = currentItem
    }
}
