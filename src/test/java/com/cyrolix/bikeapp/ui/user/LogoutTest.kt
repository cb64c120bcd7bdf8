/*
 * Fills the local user state (an anonymous sign-in, a nickname, one vehicle, the dark map theme
 * and one fetched message), then runs LogoutActivity and checks that each piece is back at its
 * default. The message store is read through a helper that runs the query on a separate thread and
 * joins it, so each check waits for the result. The test waits for LogoutActivity to finish by
 * itself, and it polls the message table rather than asserting on it once.
 */
package com.cyrolix.bikeapp.ui.user

import android.app.Activity
import com.cyrolix.ucdublin.R
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.google.firebase.auth.FirebaseAuth
import java.time.LocalDateTime
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Logging out signs the user out and resets the local user data, its in-app messages too. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest : AppTest() {
    @Test
    fun logoutSignsOutAndResetsLocalData() {
        FirebaseAuth.getInstance().signInAnonymously()
        val userPreferences = component.provideUserPreferencesProvider.get()
        userPreferences.setNickname("Rider")
        val vehicles = component.provideAppDatabaseProvider.get().vehicleDao()
        runBlocking { vehicles.insert(Vehicle(null, LocalDateTime.now(), ModeOfTransport.CITY_BIKE, "Commuter", null, null, null, null)) }
        component.provideUiPreferencesProvider.get().themeId = MapboxTheme.ID.DARK
        val messages = component.messageRepositoryProvider.get()
        // Counts the stored rows for the one id; n is read only after join, so it holds the size
        // from the finished query.
        val stored = { var n = 0; thread { n = messages.messageDao.loadAllByIdsSync(listOf("msg-welcome")).size }.join(); n }
        thread { messages.fetchMessages() }.join()
        assertEquals(1, stored())

        val activity = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(FirebaseAuth.getInstance().currentUser)
        // The nickname goes back to the app's default string, not the "Rider" set above.
        assertEquals(app.getString(R.string.my_nickname), userPreferences.getNickname())
        assertTrue(runBlocking { vehicles.loadVehicles() }.isEmpty())
        assertEquals(MapboxTheme.ID.LIGHT, component.provideUiPreferencesProvider.get().themeId)
        idleUntil { stored() == 0 }
    }
}
