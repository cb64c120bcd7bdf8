/*
 * Drives the home screen through a Robolectric start against the test server from AppTest, then
 * uses idleUntil to wait for state that background work writes: device entries on the server, keys
 * in the user and location preferences, and the user record. The second test stores a last
 * location before the start so the server's copy can be compared with it.
 */
package com.cyrolix.bikeapp.ui.activities

import android.content.Intent
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.user.LogoutActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A start registers the device for messages and fetches the remote config, features and direction zones; logging out unregisters it; the map hands in where the user last was. */
@RunWith(RobolectricTestRunner::class)
class StartSyncTest : AppTest() {
    @Test
    fun aStartRegistersTheDeviceAndSyncsSettingsAndALogoutUnregistersIt() {
        // online() comes before the activity is built, so the start's work already sees what it
        // sets up.
        online()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // The !! throws unless a user is signed in by the time setup returns; the uid keys both
        // server.devices and server.users.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // orEmpty makes a missing uid count as no devices, so the wait keeps polling instead of
        // failing on null.
        idleUntil { server.devices[uid].orEmpty().isNotEmpty() }
        val preferences = component.provideUserPreferencesProvider.get()
        // The value is compared as the string "1000", not as a number.
        idleUntil { preferences.remoteConfig["bike_sharing_radius_m"] == "1000" }
        // Only the presence of the last-download key is checked, not the time it holds.
        idleUntil { preferences.preferences.contains("com.cyrolix.bikeapp.persistent_features_last_download") }
        // the routing server's bike-sharing and direction zones are kept for the planner
        idleUntil { component.provideLocationPreferencesProvider.get().preferences.contains("com.cyrolix.bikeapp.preferences.LocationPreferences.DIRECTION_ZONES") }

        // The uid was read before logout, so the server check below can still use it after the
        // user is logged out.
        Robolectric.buildActivity(LogoutActivity::class.java, Intent(app, LogoutActivity::class.java)).setup()
        // Through orEmpty, a removed uid entry also counts as empty.
        idleUntil { server.devices[uid].orEmpty().isEmpty() }
    }

    @Test
    fun theMapHandsInWhereTheUserLastWas() {
        online()
        // The location is stored before setup, so the start finds it already in the location
        // preferences.
        component.provideLocationPreferencesProvider.get().lastLocation = SimpleLocation(53.3065, -6.2237)
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // has() guards the lookup below, and == true turns a missing user into false rather than
        // null.
        idleUntil { server.users[uid]?.has("lastLocation") == true }
        // Only the latitude is compared; the 1e-4 tolerance accepts any stored value between
        // 53.3064 and 53.3066.
        assertEquals(53.3065, server.users[uid]!!["lastLocation"].asJsonObject["lat"].asDouble, 1e-4)
    }
}
