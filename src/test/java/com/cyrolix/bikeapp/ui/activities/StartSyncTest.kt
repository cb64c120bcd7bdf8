package com.cyrolix.bikeapp.ui.activities

import android.content.Intent
import android.os.Looper
import backend.BackendServer
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.TestHost
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.user.LogoutActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J60/J61/J62: a start registers the device for messages and fetches the remote config and features; logging out unregisters it; the map hands in where the user last was. */
@RunWith(RobolectricTestRunner::class)
class StartSyncTest {
    private lateinit var server: BackendServer
    private val app = RuntimeEnvironment.getApplication()
    private val component get() = (app as BikeAppComponentHost).component as DaggerBikeAppComponent

    @Before
    fun laterStart() {
        server = TestHost.start()
        val hints = component.provideHintPreferencesProvider.get()
        hints.preferences.edit().putBoolean(hints.prefWelcomeDone, true).apply()
    }

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        TestHost.stop(server)
    }

    companion object {
        @JvmStatic @BeforeClass
        fun forget() = TestHost.forget()
    }

    private fun await(done: () -> Boolean) {
        repeat(100) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        throw AssertionError("not done")
    }

    @Test
    fun aStartRegistersTheDeviceAndSyncsSettingsAndALogoutUnregistersIt() {
        online()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        await { server.devices[uid].orEmpty().isNotEmpty() }
        val preferences = component.provideUserPreferencesProvider.get()
        await { preferences.remoteConfig["bike_sharing_radius_m"] == "1000" }
        await { preferences.preferences.contains("com.cyrolix.bikeapp.persistent_features_last_download") }

        Robolectric.buildActivity(LogoutActivity::class.java, Intent(app, LogoutActivity::class.java)).setup()
        await { server.devices[uid].orEmpty().isEmpty() }
    }

    @Test
    fun theMapHandsInWhereTheUserLastWas() {
        online()
        component.provideLocationPreferencesProvider.get().lastLocation = SimpleLocation(53.3065, -6.2237)
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        await { server.users[uid]?.has("lastLocation") == true }
        assertEquals(53.3065, server.users[uid]!!["lastLocation"].asJsonObject["lat"].asDouble, 1e-4)
    }
}
