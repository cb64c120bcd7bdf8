package com.cyrolix.bikeapp.ui.ride

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.location.mocking.MockLocationService
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A recorded ride replayed (the ride details' debug item) gives the ride screen's service its fixes as mock GPS. */
@RunWith(RobolectricTestRunner::class)
class ReplayARecordedRideTest : AppTest() {
    @Test
    fun aReplayedRideIsRecordedAgainFromItsFixes() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION)
        val dao = component.trackDao()
        val lats = (0 until 8).map { 53.3065 + it * 0.0001 }
        val recorded = runBlocking {
            dao.createHeader(userMode = ModeOfTransport.CITY_BIKE).also { id ->
                dao.insert(lats.mapIndexed { i, lat -> TrackLocation(id, 1_700_000_000_000 + i * 2_000L, lat, -6.2237, 2, 0, null, 5f, 0f, 5f) })
            }
        }
        // Android runs the mock service that the ride's service starts and binds to.
        val mockIntent = Intent(app, MockLocationService::class.java)
        val mock = Robolectric.buildService(MockLocationService::class.java, mockIntent).create()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            mockIntent, ComponentName(app, MockLocationService::class.java), mock.get().onBind(mockIntent),
        )
        val device = RideDevice(app)
        device.start { Robolectric.buildActivity(RideActivity::class.java, RideActivity.buildTrackReplayIntent(app, recorded, null, null, true, false)).setup() }
        idleUntil { mock.get().locationOutput.subscriptionCount.value > 0 }
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.hasExtra(MockLocationService.HEADER_ID) }
        mock.withIntent(started).startCommand(0, 1)

        // The fixes come with their recorded gaps; the ride's service takes each before the next.
        val headerId = device.service.get().serviceStatus.replayCache.last()!!.headerId
        shadowOf(Looper.getMainLooper()).idle()
        for (fix in 1 until lats.size) {
            if (fix < 3) Thread.sleep(500) else idleUntil { runBlocking { dao.loadLocations(headerId) }.size >= fix - 2 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        idleUntil { runBlocking { dao.loadLocations(headerId) }.size == lats.size - 2 }
        // The listener drops the first two fixes, as it does a device's.
        assertEquals(lats.drop(2), runBlocking { dao.loadLocations(headerId) }.map { it.latitude })
        device.service.destroy()
        mock.destroy()
    }
}
