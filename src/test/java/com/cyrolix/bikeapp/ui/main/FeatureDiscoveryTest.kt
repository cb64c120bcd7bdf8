/*
 * Sets the tracking badge schedule one second in the past, builds the home activity, then pauses
 * and resumes it. The test waits for a visible badge on the rides tab of the bottom navigation.
 * Selecting that tab must remove the badge, reset the schedule to 0 and set the map tap hint more
 * than two hours ahead.
 */
package com.cyrolix.bikeapp.ui.main

import android.os.Looper
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.main.explore.allFragments
import com.cyrolix.ucdublin.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A due ride-recording hint badges the rides tab of the home screen the user comes back to; opening that tab takes the badge away and plans the map hint. */
@RunWith(RobolectricTestRunner::class)
class FeatureDiscoveryTest : AppTest() {
    @Test
    fun aDueTrackingHintBadgesTheRidesTabUntilItIsOpened() {
        signInAsGuest()
        val hints = component.provideFeatureDiscoveryPreferencesProvider.get()
        hints.trackingBadgeScheduleMs = System.currentTimeMillis() - 1000
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().pause().resume()
        val tab = home.get().allFragments().filterIsInstance<HomeFragment>().single().ridesTab!!.value
        val tabs = home.get().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        idleUntil { tabs.getBadge(tab)?.isVisible == true }

        tabs.selectedItemId = tab
        // Idling the main looper lets the work queued by the tab selection finish before the badge
        // and preferences are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(tabs.getBadge(tab))
        assertEquals(0L, hints.trackingBadgeScheduleMs)
        assertTrue(hints.mapClickTapTargetScheduleMs > System.currentTimeMillis() + 2 * 3600_000)
    }
}
