package com.cyrolix.bikeapp.cyclenow

import android.app.Application
import backend.BackendServer
import com.cyrolix.bikeapp.api.ApiPoints
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.persistence.AppDatabase
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideAppDatabaseFactory
import com.cyrolix.bikeapp.persistence.prepopulate.DatabasePopulator_Factory
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** J38 (and the badge dialog of J09): the signed-in user's badges fetched into the badge store, one read back and marked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BadgeRepositoryTest {
    private val server = BackendServer.start().also { System.setProperty("bikeapp.backend", it.url) }
    private val context = RuntimeEnvironment.getApplication()
    private val api = Retrofit.Builder().baseUrl(ApiPoints.CYCLE_NOW_BASE_URL)
        .addConverterFactory(GsonConverterFactory.create()).build().create(CycleNowApi::class.java)
    private val authProvider = FirebaseAuthProvider(
        UserPreferences(context.getSharedPreferences("user", 0), context), api
    ).also { FirebaseAuth.getInstance().signInAnonymously() }
    private val database: AppDatabase

    init {
        lateinit var db: AppDatabase
        db = PersistenceModule_ProvideAppDatabaseFactory({ context }, DatabasePopulator_Factory({ context }, { db })).get() as AppDatabase
        database = db
    }

    private val executor = Executors.newSingleThreadExecutor()
    private val repository = BadgeRepository(database.badgeDao(), api, authProvider, executor)

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    @Test
    fun refreshStoresTheUsersBadgesAndADismissedBadgeIsKeptSeen() = runBlocking {
        val uid = authProvider.uid!!
        repository.forceCurrentUserRefresh()
        executor.submit { }.get()

        val badges = database.badgeDao().loadAllAsFlow(uid).first()
        assertTrue(badges.map { it.badgeId }.containsAll(listOf("distanceB", "ridesB")))
        val rides = database.badgeDao().loadAsFlow(uid, "ridesB").first()!!
        assertEquals(0, rides.badgeLevel)
        assertEquals(1, rides.nextLevelValue)

        repository.clearUserBadge(rides.copy(false))
        executor.submit { }.get()
        assertFalse(database.badgeDao().loadAsFlow(uid, "ridesB").first()!!.seen)
        repository.clearUserBadge(rides.copy(true))
        executor.submit { }.get()
        assertTrue(database.badgeDao().loadAsFlow(uid, "ridesB").first()!!.seen)
    }
}
