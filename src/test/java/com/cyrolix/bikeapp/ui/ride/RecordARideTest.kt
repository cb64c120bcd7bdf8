package com.cyrolix.bikeapp.ui.ride

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.location.NavigationService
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
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION)
        // Android creates the service the screen binds to and hands the screen its binder.
        val serviceIntent = Intent(app, NavigationService::class.java)
        val service = Robolectric.buildService(NavigationService::class.java, serviceIntent).create()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            serviceIntent, ComponentName(app, NavigationService::class.java), service.get().onBind(serviceIntent),
        )
        Robolectric.buildActivity(RideActivity::class.java, RideActivity.buildTrackingIntent(app, true, false)).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // The app's other started services (Firebase's messaging event) are skipped.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == NavigationService::class.java.name }
        service.withIntent(started).startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals("TRACKING_CHANNEL", notification.channelId)
        service.destroy()
    }
}
