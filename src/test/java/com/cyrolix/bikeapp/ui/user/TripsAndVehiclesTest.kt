package com.cyrolix.bikeapp.ui.user

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager
import backend.BackendServer
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.CycleNowModule_ProvideAuthProviderFactory
import com.cyrolix.bikeapp.cyclenow.CycleNowModule_ProvideCycleNowApiFactory
import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.data.repository.TripRepository
import com.cyrolix.bikeapp.persistence.AppDatabase
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideAppDatabaseFactory
import com.cyrolix.bikeapp.persistence.prepopulate.DatabasePopulator_Factory
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.user.trips.TripsViewModel
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditViewModel
import com.google.firebase.auth.FirebaseAuth
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripsAndVehiclesTest {
    private val server = BackendServer.start().also { System.setProperty("bikeapp.backend", it.url) }
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val userPreferences = UserPreferences(preferences, context)
    private val api = CycleNowModule_ProvideCycleNowApiFactory { OkHttpClient() }.get() as CycleNowApi
    private val authProvider = CycleNowModule_ProvideAuthProviderFactory({ userPreferences }, { api }).get() as AuthProvider
    private val database: AppDatabase

    init {
        lateinit var db: AppDatabase
        db = PersistenceModule_ProvideAppDatabaseFactory({ context }, DatabasePopulator_Factory({ context }, { db })).get() as AppDatabase
        database = db
    }

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    private fun <T> LiveData<T>.await(done: (T?) -> Boolean): T {
        observeForever { }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(value)) return value!!
            Thread.sleep(10)
        }
        throw AssertionError("no value: $value")
    }

    /** J53 curated trips: the backend's trips near the user, filtered by bike type. */
    @Test
    fun tripsAreListedAndFilteredByBikeType() {
        val viewModel = TripsViewModel(TripRepository(database.tripDao(), database.metadataDao(), api), LocationPreferences(preferences, context))
        viewModel.setBikeType(ModeOfTransport.ROAD_BIKE)

        val trips = viewModel.trips.await { it is Success }.data!!
        assertEquals(listOf("Coast ride"), trips.map { it.name })
    }

    /** J54 vehicles: a new vehicle edited and saved reaches the user's vehicles on the backend. */
    @Test
    fun anEditedVehicleIsSavedAndSynced() {
        FirebaseAuth.getInstance().signInAnonymously()
        val repository = VehicleRepository(authProvider, api, database.vehicleDao(), userPreferences)
        val viewModel = VehicleEditViewModel(repository, context as Application)
        viewModel.edited.value = Vehicle(null, LocalDateTime.now(), ModeOfTransport.UNKNOWN, null, null, null, null, null)
        viewModel.setBikeType(ModeOfTransport.CITY_BIKE)
        viewModel.setNickname("Commuter")
        viewModel.setElectric(true)

        runBlocking {
            repository.vehicleDao.insert(viewModel.edited.value!!)
            assertTrue(repository.sync())
        }
        val stored = server.vehicles.getValue(authProvider.uid!!).values.single()
        assertEquals("Commuter", stored["name"].asString)
        assertEquals(ModeOfTransport.ELECTRIC_CITY_BIKE.name, stored["type"].asString)
    }
}
