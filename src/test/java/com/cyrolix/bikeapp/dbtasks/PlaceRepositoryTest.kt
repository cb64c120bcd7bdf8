/*
 * Builds PlaceRepository by hand from Dagger factories: the app database, and a geocoder whose
 * service uses a plain OkHttpClient against BackendServer. A single-thread executor handles the
 * database work. Results come back as LiveData, and await keeps draining the executor and idling
 * the main looper until a condition holds. The test searches for a place, stores the chosen
 * suggestion and finds it again through history autocomplete.
 */
package com.cyrolix.bikeapp.dbtasks

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import backend.BackendServer
import com.cyrolix.bikeapp.api.ApiLocaleProvider
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.di.module.GeocodingModule_ProvideUmoGeocoderServiceFactory
import com.cyrolix.bikeapp.geocoding.UmoGeocoder_Factory
import com.cyrolix.bikeapp.persistence.AppDatabase
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideAppDatabaseFactory
import com.cyrolix.bikeapp.persistence.prepopulate.DatabasePopulator_Factory
import com.cyrolix.bikeapp.ui.places.PlaceSearchFilter
import java.util.concurrent.Executors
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

/** Searching a place: suggestions from the geocoder, the chosen place kept in the history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaceRepositoryTest {
    /**
     * Fields and init blocks run in declaration order, so the backend property is set before init
     * builds the geocoder service.
     */
    private val server = BackendServer.start().also { System.setProperty("bikeapp.backend", it.url) }
    private val context = RuntimeEnvironment.getApplication()
    private val executor = Executors.newSingleThreadExecutor()
    private val repository: PlaceRepository

    init {
        lateinit var database: AppDatabase
        // The lateinit local lets the populator's provider refer to the database still being
        // built; calling that provider before the assignment would throw.
        database = PersistenceModule_ProvideAppDatabaseFactory({ context }, DatabasePopulator_Factory({ context }, { database })).get() as AppDatabase
        val service = GeocodingModule_ProvideUmoGeocoderServiceFactory { OkHttpClient() }
        val geocoder = UmoGeocoder_Factory({ service.get() as com.cyrolix.bikeapp.geocoding.UmoGeocoderService }, { ApiLocaleProvider(context) }).get()
        repository = PlaceRepository(geocoder, database.placeDao(), executor, PlaceSearchFilter(context))
    }

    @After
    fun stop() = server.stop()

    /** Runs the main looper until the value passes [done], as a screen observing it would see it. */
    private fun <T> LiveData<T>.await(done: (T?) -> Boolean): T {
        // The empty observer keeps the LiveData active, since sources such as Room's do their work
        // only while observed.
        observeForever { }
        // At most 500 rounds, each sleeping 10 ms, so about 5 s of sleep before the assertion
        // fails.
        repeat(500) {
            // On a single thread, waiting for an empty task means every task queued before it has
            // finished.
            executor.submit { }.get()
            // Main-looper posts, such as LiveData updates, are then delivered.
            shadowOf(Looper.getMainLooper()).idle()
            if (done(value)) return value!!
            Thread.sleep(10)
        }
        throw AssertionError("no value: $value")
    }

    @Test
    fun suggestionsComeFromTheGeocoderAndAChosenPlaceJoinsTheHistory() {
        val suggestions = repository.suggest("library", SimpleLocation(53.3065, -6.2237), 6).await { it is Success }.data!!

        assertEquals(listOf("James Joyce Library"), suggestions.map { it.firstLabel })
        // The coordinate must match the geocoder's answer to within 1e-9.
        assertEquals(53.3072, suggestions[0].location.lat, 1e-9)

        // The insert runs on the repository's executor, and get waits for it to finish.
        executor.submit { repository.insert(suggestions[0]) }.get()
        val history = repository.autocomplete("joyce").await { !it.isNullOrEmpty() }
        assertEquals(listOf("James Joyce Library"), history.map { it.firstLabel })
        // Waiting for a non-null value tells a finished empty result apart from one not yet
        // loaded.
        assertTrue(repository.autocomplete("gate").await { it != null }.isEmpty())
    }
}
