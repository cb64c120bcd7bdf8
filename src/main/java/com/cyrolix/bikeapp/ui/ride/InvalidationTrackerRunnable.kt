package com.cyrolix.bikeapp.ui.ride

import com.cyrolix.bikeapp.ui.ride.choice.PreviewRecyclerView

/**
 * Posted two seconds after a navigation is cancelled: the cards scroll back to the tracking card,
 * which sits first once nothing is navigated, and the cards' snap listeners hear of it as of a
 * snap (a scroll by code makes none), so the instruction panel goes. Does nothing once the view
 * is gone.
 */
class InvalidationTrackerRunnable(private val fragment: NavigationFragment) : Runnable {
    override fun run() {
        if (fragment._binding != null) {
            fragment.onCurrentSelected(0)
            (fragment.binding.nicknameInput as PreviewRecyclerView).listeners.forEach { it.onSnapTarget(0) }
        }
    }
}
