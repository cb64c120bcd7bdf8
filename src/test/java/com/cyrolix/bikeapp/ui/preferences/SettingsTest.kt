package com.cyrolix.bikeapp.ui.preferences

import androidx.preference.ListPreference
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

/** J57: the settings screen shows the chosen units and follows a change; without debug rights it hides the debug tools. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    @Test
    fun aChosenDistanceUnitIsShownAndDebugToolsStayHidden() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val distance = fragment.findPreference<ListPreference>(activity.getString(R.string.distance_unit_key))!!
        assertEquals("Kilometres", distance.summary)

        distance.value = "IMPERIAL"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Miles", distance.summary)
        assertNull(fragment.findPreference("debug_category"))
    }
}
