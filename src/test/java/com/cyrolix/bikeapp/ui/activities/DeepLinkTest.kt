/*
 * Each test opens a link, either through openLink or straight into MainActivity, and reads the map
 * position the app saved in its location preferences.
 */
package com.cyrolix.bikeapp.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.HomeFragment.Tab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Links open the app where they point (a notification's link: PushMessageTest). */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : AppTest() {
    /**
     * A getter, so each read fetches the current preference value. It reads 0f while unset, so a
     * link that was not applied fails the check.
     */
    private val mapLat get() = component.provideLocationPreferencesProvider.get().preferences
        .getFloat("com.cyrolix.bikeapp.preferences.LocationPreferences.LAST_MAP_LAT", 0f)
    private val mapZoom get() = component.provideLocationPreferencesProvider.get().preferences
        .getFloat("com.cyrolix.bikeapp.preferences.LocationPreferences.LAST_MAP_ZOOM", 0f)

    @Test
    fun aMapLinkIsResolvedToTheMapThere() {
        // The path carries latitude, longitude and zoom. openLink returns the intent the resolved
        // activity starts.
        val opened = openLink(Intent(Intent.ACTION_VIEW, Uri.parse("ucdublin://map/53.35/-6.26/15")))
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // The map tab is chosen through the EXTRA_PAGE extra.
        assertEquals(Tab.Map, opened.getSerializableExtra(MainActivity.EXTRA_PAGE))
        // Setting up the activity applies the link, which stores the position.
        Robolectric.buildActivity(MainActivity::class.java, opened).setup()
        assertEquals(53.35f, mapLat)
    }

    @Test
    fun aGeoUriOpensTheMapAtItsCoordinates() {
        // Here the coordinates sit in the q parameter, with nothing before the question mark.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("geo:?q=53.34,-6.25"))).setup()
        // Lets posted main-thread work run before the preference is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(53.34f, mapLat)
    }

    @Test
    fun aGeoUriWithAZoomOpensTheMapAtThatZoom() {
        // The z parameter sets the zoom: z=12 should store 12.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("geo:53.34,-6.25?z=12"))).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(12f, mapZoom)
    }
}
