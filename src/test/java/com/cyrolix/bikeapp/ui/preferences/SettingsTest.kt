package com.cyrolix.bikeapp.ui.preferences

import androidx.preference.ListPreference
import org.junit.BeforeClass
import backend.BackendServer
import com.cyrolix.bikeapp.TestHost
import com.cyrolix.bikeapp.ui.user.forgetApp
import com.cyrolix.bikeapp.ui.user.idleFor
import com.cyrolix.ucdublin.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J57: the settings screen shows the chosen units and follows a change; without debug rights it hides the debug tools. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server: BackendServer = TestHost.start()

    @After
    fun stop() {
        forgetApp()
        server.stop()
    }

    @Test
    fun aChosenDistanceUnitIsShownAndDebugToolsStayHidden() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idleFor(200)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val distance = fragment.findPreference<ListPreference>(activity.getString(R.string.distance_unit_key))!!
        assertEquals("Kilometres", distance.summary)

        distance.value = "IMPERIAL"
        idleFor(200)
        assertEquals("Miles", distance.summary)
        assertNull(fragment.findPreference("debug_category"))
    }

    companion object {
        // An earlier test class may have left its app's WorkManager; BikeApp sets up its own.
        @JvmStatic @BeforeClass
        fun forget() = TestHost.forget()
    }
}
