/*
 * Works on a track database built by its Dagger factory for a plain Application, with no app
 * component. ride stores a finished ride: a header, its fixes, post-trip figures and, if given, a
 * remote id. The tests query which tracks are due for upload and how RecordsStatsRepository sums
 * ride distances by year and month.
 */
package com.cyrolix.bikeapp.data.local

import android.app.Application
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.dbtasks.RecordsStatsRepository
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideTrackDatabaseFactory
import com.cyrolix.bikeapp.persistence.TrackDatabase
import java.time.LocalDate
import java.time.Month
import java.time.Year
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Rides in the track database: picked for upload, counted into statistics. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackDaoTest {
    private val dao = (PersistenceModule_ProvideTrackDatabaseFactory { RuntimeEnvironment.getApplication() }.get() as TrackDatabase).trackDao()

    /** A ride of [fixes] points going north from the campus, one fix a minute. */
    private suspend fun ride(start: Long, fixes: Int, remoteId: String? = null): Long {
        // createHeader returns the new header's id, which links the fixes and post-trip data below
        // to it.
        val id = dao.createHeader(userMode = ModeOfTransport.CITY_BIKE)
        // Each fix is 60 000 ms after the one before it and 0.001° further north.
        dao.insert((0 until fixes).map { TrackLocation(id, start + it * 60_000L, 53.30 + it * 0.001, -6.22, 2, 0, null, 5f, 0f, 4f) })
        val end = start + (fixes - 1) * 60_000L
        // The distance is set to fixes × 111.0, so a 2-fix ride counts 222, a 3-fix ride 333 and a
        // 4-fix ride 444.
        dao.updatePostTrip(TrackPostTrip(id, end - start, fixes * 111.0, start, end, id.toInt(), TrackLabel.BIKE, 6f, ModeOfTransport.CITY_BIKE))
        // A remote id marks the ride as already uploaded.
        if (remoteId != null) dao.updateRemoteIds(arrayOf(TrackRemoteIdsOnly(id, remoteId, null)))
        return id
    }

    @Test
    fun onlyFinishedRidesWithoutRemoteIdAreUploaded() = runBlocking {
        ride(1_700_000_000_000, 2, remoteId = "remote-1")
        val notUploaded = ride(1_700_000_500_000, 2)
        // This header gets no fixes or post-trip data, like a ride still recording, and must not
        // be picked.
        dao.createHeader(userMode = ModeOfTransport.CITY_BIKE) // still recording

        assertEquals(listOf(notUploaded), dao.queryAuthorizedTracks().map { it.id })
    }

    /**
     * Noon in the system zone, so the timestamp falls on the given date whichever zone the test
     * runs in.
     */
    private fun day(year: Int, month: Int, day: Int) =
        LocalDate.of(year, month, day).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Test
    fun yearStatisticsSpreadDistancesOverMonthsAndCompareWithTheMonthBefore() = runBlocking {
        val stats = RecordsStatsRepository(dao)
        ride(day(2024, 2, 10), 2)
        ride(day(2024, 3, 10), 3)
        ride(day(2024, 3, 20), 2)
        ride(day(2023, 3, 20), 4)

        val year = stats.queryStatsForYear(2024, null).first()

        // The 2023 ride is left out, so 2024 has 3 rides: 222 in February plus 333 + 222 = 555 in
        // March, 777 in all.
        assertEquals(3, year.rides)
        assertEquals(777.0, year.distance, 0.0)
        // Every month has a key, including months without any ride.
        assertEquals((1..12).toSet(), year.distances.keys)
        assertEquals(222, year.distances[2])
        assertEquals(555, year.distances[3])
        // March's 555 minus February's 222 gives 333.
        assertEquals(333, stats.queryDistanceIncreaseForMonth(Year.of(2024), Month.MARCH, null).first())
    }
}
