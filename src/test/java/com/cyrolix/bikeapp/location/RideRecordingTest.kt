/*
 * Builds the ride-recording pipeline by hand for a plain Application. It sets up the track and app
 * databases, a geocoder, a token-carrying track API, the upload engine and RecordSaver, and grants
 * fine location. ride starts a TrackingUser and registers AdvancedLocationListener through
 * FusedLocationApi on the main looper. It then feeds fixes through Robolectric's location manager,
 * advancing the clock 2 s before each one. The tests check the stored fixes, the live distance and
 * whether RecordSaver saves the ride.
 */
package com.cyrolix.bikeapp.location

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import backend.BackendServer
import com.cyrolix.bikeapp.api.ApiLocaleProvider
import com.cyrolix.bikeapp.api.ApiPoints
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.cyclenow.CycleNowModule_ProvideCycleNowTokenClientFactory
import com.cyrolix.bikeapp.cyclenow.CycleNowModule_ProvideTrackApiFactory
import com.cyrolix.bikeapp.cyclenow.FirebaseAuthProvider
import com.cyrolix.bikeapp.cyclenow.TrackUploadEngine
import com.cyrolix.bikeapp.data.remote.TrackApi
import com.cyrolix.bikeapp.dbtasks.RecordSaver
import com.cyrolix.bikeapp.di.module.GeocodingModule_ProvideUmoGeocoderServiceFactory
import com.cyrolix.bikeapp.geocoding.UmoGeocoderService
import com.cyrolix.bikeapp.geocoding.UmoGeocoder_Factory
import com.cyrolix.bikeapp.location.bearing.AndroidRotationData
import com.cyrolix.bikeapp.location.bearing.BearingManager
import com.cyrolix.bikeapp.location.filter.AdvancedLocationListener
import com.cyrolix.bikeapp.location.mocking.FusedLocationApi
import com.cyrolix.bikeapp.location.tracking.TrackingUser
import com.cyrolix.bikeapp.network.AddIdTokenInterceptor
import com.cyrolix.bikeapp.persistence.AppDatabase
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideAppDatabaseFactory
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideTrackDatabaseFactory
import com.cyrolix.bikeapp.persistence.TrackDatabase
import com.cyrolix.bikeapp.persistence.prepopulate.DatabasePopulator_Factory
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import com.google.android.gms.location.LocationServices
import com.google.firebase.auth.FirebaseAuth
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * GPS fixes reach the tracking user through the fused location client and the fix filter,
 * are stored in the track database, and finishing saves the ride with its stats.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideRecordingTest {
    /**
     * Set during field initialisation, before init builds the API clients.
     */
    private val server = BackendServer.start().also { System.setProperty("bikeapp.backend", it.url) }
    private val context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(Dispatchers.IO)
    private val trackDao = (PersistenceModule_ProvideTrackDatabaseFactory { context }.get() as TrackDatabase).trackDao()
    /**
     * Mode 0 is MODE_PRIVATE; user and ride preferences use separate files.
     */
    private val userPreferences = UserPreferences(context.getSharedPreferences("user", 0), context)
    private val ridePreferences = RidePreferences(context.getSharedPreferences("ride", 0), context)
    private val recordSaver: RecordSaver

    init {
        lateinit var database: AppDatabase
        // The lateinit local lets the populator refer to the database that is still being built.
        database = PersistenceModule_ProvideAppDatabaseFactory({ context }, DatabasePopulator_Factory({ context }, { database })).get() as AppDatabase
        val geocoderService = GeocodingModule_ProvideUmoGeocoderServiceFactory { OkHttpClient() }
        val geocoder = UmoGeocoder_Factory({ geocoderService.get() as UmoGeocoderService }, { ApiLocaleProvider(context) }).get()
        val api = Retrofit.Builder().baseUrl(ApiPoints.CYCLE_NOW_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create()).build().create(CycleNowApi::class.java)
        // The anonymous sign-in starts here and is not waited for.
        val authProvider = FirebaseAuthProvider(userPreferences, api).also { FirebaseAuth.getInstance().signInAnonymously() }
        // Requests made through this client get the interceptor, which uses authProvider for the
        // user's id token.
        val tokenClient = CycleNowModule_ProvideCycleNowTokenClientFactory({ OkHttpClient() }, { AddIdTokenInterceptor(context, authProvider) })
        val trackApi = CycleNowModule_ProvideTrackApiFactory { tokenClient.get() as OkHttpClient }.get() as TrackApi
        val uploadEngine = TrackUploadEngine(trackApi, authProvider, userPreferences, trackDao)
        recordSaver = RecordSaver(geocoder, uploadEngine, userPreferences, ridePreferences, database.placeDao(), trackDao)
        // Fine location is granted so the GPS location request is allowed.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    /** Starts a ride as the navigation service does and feeds [fixes] GPS fixes going north at 5 m/s. */
    private fun ride(fixes: Int): TrackingUser {
        // createHeader suspends, so it runs in runBlocking; its id ties the TrackingUser's
        // progress to the stored fixes.
        val headerId = runBlocking { trackDao.createHeader(userMode = ModeOfTransport.CITY_BIKE) }
        val notifier = NavigationNotifier(context, ridePreferences, DistanceFormatter(context, UiPreferences(context.getSharedPreferences("ui", 0), context)))
        val user = TrackingUser(
            TrackProgress(headerId, null, null, ModeOfTransport.CITY_BIKE), trackDao, recordSaver,
            NavigationManager(notifier, scope), UserLocationManager(BearingManager(AndroidRotationData(context), scope)), false,
        )
        // Updates are delivered on the main looper, so each fix reaches the listener only when
        // that looper is idled below.
        FusedLocationApi(LocationServices.getFusedLocationProviderClient(context)).requestLocationUpdates(
            GoogleServicesUtils.createGPSLocationRequest(), AdvancedLocationListener(user, scope), Looper.getMainLooper()
        )
        val gps = shadowOf(context.getSystemService(LocationManager::class.java))
        repeat(fixes) { i ->
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            // Each step is 0.00009° of latitude, about 10 m, and 2 s apart, which matches the 5
            // m/s speed given to the fix.
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 53.3065 + i * 0.00009
                longitude = -6.2237
                // Robolectric's System.currentTimeMillis follows the advanced clock, so fix times
                // are 2 s apart.
                time = System.currentTimeMillis()
                accuracy = 5f
                speed = 5f
            })
            // Idling delivers the simulated fix to the listener.
            shadowOf(Looper.getMainLooper()).idle()
            // The fixes are written off the main thread, in their order only if each is stored
            // before the next comes, as a device's fixes seconds apart are.
            var waits = 0
            // The first two fixes are dropped, so after fix i there should be i − 1 rows; for i =
            // 2 that is 1. The loop gives up after about 10 s without failing.
            while (runBlocking { trackDao.loadLocations(headerId) }.size < i - 1 && waits++ < 1000) Thread.sleep(10)
        }
        return user
    }

    @Test
    fun aRideIsRecordedFromGpsFixesThenSavedWithItsStats() = runBlocking {
        val user = ride(30)
        // 30 fixes minus the 2 dropped leaves 28 stored, and 29 gaps of about 10 m give at most
        // about 290 m.
        val headerId = user.progress.headerId

        // The listener drops the first two fixes, the others are all stored.
        assertEquals(28, trackDao.loadLocations(headerId).size)
        // The live distance counts from the first fix the filter rates fully reliable.
        assertTrue("live distance ${user.progress.distance}", user.progress.distance in 200.0..275.0)

        // saveTrackHeader returns true when the ride is accepted and saved.
        assertTrue(recordSaver.saveTrackHeader(user.progress))
        val header = trackDao.loadHeaderSuspend(headerId)!!
        // A saved ride ends with status 1; the rejected ride below keeps −1.
        assertEquals(1, header.status)
        // Post-processing may promote the warm-up fixes, so the saved ride covers up to all 29 gaps.
        assertTrue("saved ${header.distance} live ${user.progress.distance}", header.distance in user.progress.distance..291.0)
        // Saving also stores a fingerprint for the track.
        assertNotNull(trackDao.queryFingerprint(headerId))
    }

    @Test
    fun aRideOfTooFewPointsIsNotSaved() = runBlocking {
        // Five fixes leave 3 stored after the first two are dropped, which is too few for saving.
        val user = ride(5)

        assertFalse(recordSaver.saveTrackHeader(user.progress))
        assertEquals(-1, trackDao.loadHeaderSuspend(user.progress.headerId)!!.status)
    }
}
