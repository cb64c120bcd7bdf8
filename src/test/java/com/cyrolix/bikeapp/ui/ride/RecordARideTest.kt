package com.cyrolix.bikeapp.ui.ride

import android.os.Looper
import com.cyrolix.bikeapp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J23: the tracking screen starts a new recording in the navigation service, in the foreground. */
@RunWith(RobolectricTestRunner::class)
class RecordARideTest : AppTest() {
    @Test
    fun startingARecordingRunsTheNavigationServiceWithItsTrackingNotification() {
        val device = RideDevice(app)
        device.record()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("TRACKING_CHANNEL", shadowOf(device.service.get()).lastForegroundNotification.channelId)
        device.service.destroy()
    }
}
