/*
 * Opens SettingsActivity, finds its single SettingsFragment and checks three things. The distance
 * unit's summary follows its value, and no "debug_category" preference exists. The history
 * category's recover item turns a stored unfinished track into a finished one. That track is
 * written through the track DAO with runBlocking before the activity starts, and it is read back
 * the same way after the toast appears.
 */
package com.cyrolix.bikeapp.ui.preferences

import androidx.preference.ListPreference
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import androidx.preference.PreferenceCategory
import com.cyrolix.bikeapp.AppTest
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The settings screen shows the chosen units and follows a change; without debug rights it hides the debug tools; it recovers an unfinished ride. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    @Test
    fun aChosenDistanceUnitIsShownAndDebugToolsStayHidden() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val distance = fragment.findPreference<ListPreference>(activity.getString(R.string.distance_unit_key))!!
        // "Kilometres" is the summary before any value is set in this test.
        assertEquals("Kilometres", distance.summary)

        // Setting the value directly, then idling, lets the summary update; "IMPERIAL" must read
        // as "Miles".
        distance.value = "IMPERIAL"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Miles", distance.summary)
        // findPreference returns null when no preference has that key.
        assertNull(fragment.findPreference("debug_category"))
    }

    @Test
    fun anUnfinishedRideIsRecoveredWithItsDistance() {
        val dao = component.trackDao()
        // Writes 12 points 20 s apart, each 0.001° of latitude north of the last. Eleven steps of
        // about 111 m make about 1.2 km, above the 1000 m asserted after recovery.
        val id = runBlocking {
            dao.createHeader(userMode = ModeOfTransport.CITY_BIKE).also { id ->
                dao.insert((0 until 12).map { TrackLocation(id, 1_700_000_000_000 + it * 20_000L, 53.30 + it * 0.001, -6.22, 2, 0, null, 5f, 0f, 4f) })
            }
        }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val history = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
            .findPreference<PreferenceCategory>(activity.getString(R.string.pref_category_history_key))!!
        (0 until history.preferenceCount).map { history.getPreference(it) }
            .single { it.title == activity.getString(R.string.recover_incomplete_rides) }.performClick()

        // The toast appears asynchronously, so the test waits for any toast before reading its
        // text.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("1 unfinished ride recovered", ShadowToast.getTextOfLatestToast())
        val ride = runBlocking { dao.loadRecordSuspend(id) }!!
        // Status 1 is the value the ride tests also wait for once a ride is finished.
        assertEquals(1, ride.status)
        assertTrue(ride.distance > 1000)
    }
}

