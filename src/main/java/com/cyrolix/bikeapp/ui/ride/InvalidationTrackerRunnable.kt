package com.cyrolix.bikeapp.ui.ride

/**
 * Posted two seconds after a navigation is cancelled: the cards scroll back to the tracking card,
 * which sits first once nothing is navigated. Does nothing once the view is gone.
 */
class InvalidationTrackerRunnable(private val fragment: NavigationFragment) : Runnable {
    override fun run() {
        if (fragment._binding != null) {
            fragment.onCurrentSelected(0)
        }
    }
}
