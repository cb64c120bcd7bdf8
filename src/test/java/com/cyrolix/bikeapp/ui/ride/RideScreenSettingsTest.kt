/*
 * Drives the ride screen's navigation view through a real recording. Each test starts a ride with
 * RideDevice, then works either the settings dialog or the power-saving hint, and checks what
 * lands in the stored preferences. The shared device field lets the After hook destroy the service
 * that each test started.
 */
package com.cyrolix.bikeapp.ui.ride

import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.databinding.PowerSavingInfoBinding
import com.cyrolix.ucdublin.R
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The ride screen's settings dialog (battery saver) and its hint when the phone saves power. */
@RunWith(RobolectricTestRunner::class)
class RideScreenSettingsTest : AppTest() {
    private lateinit var device: RideDevice

    /** Starts a recording on the ride screen and returns its navigation screen. */
    private fun ride(): NavigationFragment {
        device = RideDevice(app)
        lateinit var activity: RideActivity
        activity = device.record()
        // The navigation screen is the nav host's primary fragment rather than a direct child of
        // the activity, so it is looked up through the host's child fragment manager.
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as NavigationFragment
    }

    @After
    fun stopRide() {
        // Destroying the service ends the recording so that no running service carries into the
        // next test; this relies on ride() having set the device.
        device.service.destroy()
    }

    @Test
    fun theBatterySaverIsTurnedOnInTheSettingsThenItsNotificationAccessAsked() {
        val navigation = ride()
        navigation.binding.commuteIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = navigation.parentFragmentManager.findFragmentByTag("NavigationSettingsDialog") as NavigationSettingsDialog

        settings.requireView().findViewById<SwitchMaterial>(R.id.switch_batterySaver).performClick()
        // Turning the switch on is checked twice: the preference flips at once, and a dialog
        // asking for notification access follows, identified by its message text.
        assertTrue(component.provideRidePreferencesProvider.get().isBatterySaverEnabled)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.battery_saver_permission_message), prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun aPhoneSavingPowerShowsTheHintUntilItIsDismissed() {
        // Power-save mode is switched on before the ride starts, and the hint must already be on
        // screen once the navigation screen is returned.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
        val hint = ride().binding.guidelineStart as PowerSavingInfoBinding
        assertTrue(hint.root.onScreen())

        hint.powerSavingHide.performClick()
        assertEquals(View.GONE, hint.root.visibility)
        // Dismissing both hides the hint and stores a done flag; since the read defaults to false,
        // the assertion fails if nothing was written.
        assertTrue(component.provideHintPreferencesProvider.get().preferences
            .getBoolean("com.cyrolix.bikeapp.preferences.HintPreferences.POWER_SAVE_MODE_HINT_DONE", false))
    }
}
