/*
 * Turns on the battery saver preference, starts recording with RideDevice and then advances the
 * main looper 16 s without any touch, one second past the 15 s idle time. The warning dialog that
 * shows is accepted. After that, the BatterySaverFragment inside the nav host must show a dialog
 * whose window brightness is 0.01. The ride's service is destroyed at the end.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.ride.dimming.BatterySaverFragment
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** With the battery saver on, 15 s without a touch while riding dims the screen, after a one-time warning. */
@RunWith(RobolectricTestRunner::class)
class DimTheScreenWhileRidingTest : AppTest() {
    @Test
    fun anIdleRideDimsTheScreen() {
        component.provideRidePreferencesProvider.get().isBatterySaverEnabled = true
        val device = RideDevice(app)
        val ride = device.record()
        // idleFor moves the paused clock forward and runs the tasks falling due within 16 s, so a
        // 15 s idle timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))

        val warning = ShadowDialog.getLatestDialog() as AppCompatAlertDialog
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = ride.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val saver = host.childFragmentManager.findFragmentByTag("BatterySaverFragment") as BatterySaverFragment
        // A delta of 0 demands exactly 0.01f.
        assertEquals(0.01f, saver.dialog!!.window!!.attributes.screenBrightness, 0f)
        device.service.destroy()
    }
}
