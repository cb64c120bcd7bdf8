package com.cyrolix.bikeapp.data.local

import android.app.Application
import androidx.room.paging.LimitOffsetDataSource
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.data.model.track.TrackFingerprint
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.dbtasks.RecordsStatsRepository
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideTrackDatabaseFactory
import com.cyrolix.bikeapp.persistence.TrackDatabase
import java.time.LocalDate
import java.time.Month
import java.time.Year
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * J23/J24/J27/J31/J32 rides in the track database: recorded, finished, listed, picked for upload,
 * counted into statistics and matched with similar rides.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackDaoTest {
    private val dao = (PersistenceModule_ProvideTrackDatabaseFactory { RuntimeEnvironment.getApplication() }.get() as TrackDatabase).trackDao()

    /** A ride of [fixes] points going north from the campus, one fix a minute. */
    private suspend fun ride(start: Long, fixes: Int, remoteId: String? = null): Long {
        val id = dao.createHeader(userMode = ModeOfTransport.CITY_BIKE)
        dao.insert((0 until fixes).map { TrackLocation(id, start + it * 60_000L, 53.30 + it * 0.001, -6.22, 2, 0, null, 5f, 0f, 4f) })
        val end = start + (fixes - 1) * 60_000L
        dao.updatePostTrip(TrackPostTrip(id, end - start, fixes * 111.0, start, end, id.toInt(), TrackLabel.BIKE, 6f, ModeOfTransport.CITY_BIKE))
        if (remoteId != null) dao.updateRemoteIds(arrayOf(TrackRemoteIdsOnly(id, remoteId, null)))
        return id
    }

    @Test
    fun recordedRideIsListedWithItsLocations() = runBlocking {
        val id = ride(1_700_000_000_000, 3)

        @Suppress("UNCHECKED_CAST")
        val listed = withContext(Dispatchers.IO) {
            (dao.listHeaders(null).create() as LimitOffsetDataSource<TrackListHeader>).loadRange(0, 10)
        }
        val record = dao.loadRecord(id).first()!!

        assertEquals(listOf(id), listed.map { it.id })
        assertEquals(333.0, listed[0].distance, 0.0)
        assertEquals(3, record.record.recordedLocations.single().size)
        assertEquals(ModeOfTransport.CITY_BIKE, record.record.bikeType)
    }

    @Test
    fun onlyFinishedRidesWithoutRemoteIdAreUploaded() = runBlocking {
        val uploaded = ride(1_700_000_000_000, 2, remoteId = "remote-1")
        val notUploaded = ride(1_700_000_500_000, 2)
        dao.createHeader(userMode = ModeOfTransport.CITY_BIKE) // still recording

        assertEquals(listOf(notUploaded), dao.queryAuthorizedTracks().map { it.id })
        assertEquals(uploaded, dao.queryByRemoteId("remote-1")!!.id)
    }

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

        assertEquals(3, year.rides)
        assertEquals(777.0, year.distance, 0.0)
        assertEquals((1..12).toSet(), year.distances.keys)
        assertEquals(222, year.distances[2])
        assertEquals(555, year.distances[3])
        assertEquals(333, stats.queryDistanceIncreaseForMonth(Year.of(2024), Month.MARCH, null).first())
    }

    @Test
    fun ridesAlongTheSamePointsAreSimilar() = runBlocking {
        val stats = RecordsStatsRepository(dao)
        val points = (0 until 10).map { SimpleLocation(53.30 + it * 0.001, -6.22) }
        fun fingerprint(id: Long, shift: Double) = points.map { SimpleLocation(it.lat + shift, it.lon) }.let {
            TrackFingerprint(id, 1000.0, it[0], it[9], it[1], it[2], it[3], it[4], it[5], it[6], it[7], it[8])
        }
        val first = ride(day(2024, 4, 1), 3)
        val second = ride(day(2024, 4, 2), 3)
        val elsewhere = ride(day(2024, 4, 3), 3)
        dao.insert(fingerprint(first, 0.0))
        dao.insert(fingerprint(second, 0.0002))
        dao.insert(fingerprint(elsewhere, 0.01))

        assertEquals(1, stats.querySimilarRidesCount(first))
        assertEquals(2, stats.querySimilarRidesStats(first).first()!!.rides)
    }
}
