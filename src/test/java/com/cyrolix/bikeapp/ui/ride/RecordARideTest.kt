/*
 * Records a ride end to end. The helper device taps record on the home screen, and the navigation
 * service runs in the foreground with its tracking notification. Simulated GPS fixes along 100 m
 * then end up as stored locations under the new recording's header.
 */
package com.cyrolix.bikeapp.ui.ride

import android.os.Looper
import com.cyrolix.bikeapp.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen's record button starts a new recording in the navigation service, in the foreground, which stores the fixes. */
@RunWith(RobolectricTestRunner::class)
class RecordARideTest : AppTest() {
    @Test
    fun startingARecordingRunsTheNavigationServiceWithItsTrackingNotification() {
        val device = RideDevice(app)
        device.record()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("TRACKING_CHANNEL", shadowOf(device.service.get()).lastForegroundNotification.channelId)
        device.ride(53.3065, -6.2237, 0, 100)
        // The latest service status names the header of the recording just started, and the stored
        // fixes are read back under it.
        val headerId = device.service.get().serviceStatus.replayCache.last()!!.headerId
        assertTrue(runBlocking { component.trackDao().loadLocations(headerId) }.isNotEmpty())
        device.service.destroy()
    }
}
