/*
 * Follows ride deep links through the two activities that handle them. follow builds
 * DeepLinkActivity on a view intent for the link, passes the intent it started to
 * RideIdMapperActivity, then waits for the intent that activity starts. A recorded ride gets the
 * remote id track-1, so track-1 leads to RideDetailActivity with the local id. track-2 leads to
 * MainActivity on the rides tab.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.Intent
import android.net.Uri
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.data.local.TrackRemoteIdsOnly
import com.cyrolix.bikeapp.ui.activities.DeepLinkActivity
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link to a synced ride opens its detail; a link to a ride not on this device opens the ride history. */
@RunWith(RobolectricTestRunner::class)
class RideLinkTest : AppTest() {
    private fun follow(remoteId: String): Intent {
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ucdublin://ride/$remoteId"))).setup()
        // Taking DeepLinkActivity's intent off the application's queue here means the later poll
        // sees only what the mapper starts.
        Robolectric.buildActivity(RideIdMapperActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        var opened: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        return opened!!
    }

    @Test
    fun aRideLinkOpensTheRideOrElseTheRideHistory() {
        val id = recordRide(1_700_000_000_000, 4)
        runBlocking { component.trackDao().updateRemoteIds(arrayOf(TrackRemoteIdsOnly(id, "track-1", "track-1"))) }
        val detail = follow("track-1")
        assertEquals(RideDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(id, detail.getLongExtra("com.cyrolix.bikeapp.ui.history.RideDetailActivity.HEADER_ID", 0))
        val history = follow("track-2")
        assertEquals(MainActivity::class.java.name, history.component!!.className)
        assertEquals(HomeFragment.Tab.Rides, history.getSerializableExtra(MainActivity.EXTRA_PAGE))
    }
}
