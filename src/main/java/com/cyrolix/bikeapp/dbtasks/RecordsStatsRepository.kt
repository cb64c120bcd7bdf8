package com.cyrolix.bikeapp.dbtasks

import com.cyrolix.bikeapp.core.utils.toLocalDateTime
import androidx.paging.PagingData
import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.local.Filter
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.pojos.RideHeader
import com.cyrolix.bikeapp.pojos.RidePeriodStats
import com.cyrolix.bikeapp.pojos.RidePeriodStatsData
import com.cyrolix.bikeapp.pojos.SimilarRidesStats
import java.time.Month
import java.time.Year
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Ride statistics over the stored tracks: totals per period with a bike-type filter, the change
 * of distance against the period before, the heat map and the rides similar to one ride.
 */
class RecordsStatsRepository(val trackDao: TrackDao) {

    /**
     * Sums the rides of one period and spreads their distances over the period's units: years for
     * all time, months for a year, days for a month. Every unit from [to] up to [from] is present,
     * with 0 when nothing was ridden then.
     */
    suspend fun countStats(
        list: List<RidePeriodStatsData>,
        from: Int,
        to: Int,
        periodType: RidePeriodStats.PeriodType,
        collector: FlowCollector<Any?>,
    ) {
        val distances = (to..from).associateWith { 0 }.toMutableMap()
        list.forEach { ride ->
            val date = toLocalDateTime(ride.startTimestamp)
            val unit = when (periodType) {
                RidePeriodStats.PeriodType.ALL_TIME -> date.year
                RidePeriodStats.PeriodType.YEAR -> date.monthValue
                RidePeriodStats.PeriodType.MONTH -> date.dayOfMonth
            }
            distances[unit] = (distances[unit] ?: 0) + ride.distance.toInt()
        }
        // Game points of all rides, summed per discipline.
        val points = list.flatMap { it.points.orEmpty() }
            .groupBy { it.disciplineId }
            .map { (disciplineId, points) -> GamePoint(disciplineId, points.sumOf { it.value }) }
        collector.emit(
            RidePeriodStats(
                periodType,
                list.sumOf { it.distance },
                list.sumOf { it.duration },
                list.size,
                list.maxOfOrNull { it.maxSpeed } ?: 0.0,
                list.maxOfOrNull { it.distance } ?: 0.0,
                list.sumOf { it.elevationGain },
                list.maxOfOrNull { it.elevationGain } ?: 0,
                distances,
                points,
            )
        )
    }

    fun queryStatsAllTime(bikeType: ModeOfTransport?): Flow<RidePeriodStats> = flow<Any?> {
        AllTimeStatsTransform(trackDao.queryStatsListAllTime(bikeType), this@RecordsStatsRepository).collectInto(this)
    }.filterIsInstance()

    fun queryStatsForYear(year: Int, bikeType: ModeOfTransport?): Flow<RidePeriodStats> = flow<Any?> {
        YearStatsTransform(trackDao.queryStatsListForYear(year, bikeType), this@RecordsStatsRepository).collectInto(this)
    }.filterIsInstance()

    fun queryStatsForMonth(year: Year, month: Month, bikeType: ModeOfTransport?): Flow<RidePeriodStats> = flow<Any?> {
        MonthStatsTransform(trackDao.queryStatsListForMonth(year, month, bikeType), month, year, this@RecordsStatsRepository)
            .collectInto(this)
    }.filterIsInstance()

    /**
     * Distance ridden in [year] less the distance of the year before.
     */
    fun queryDistanceIncreaseForYear(year: Year, bikeType: ModeOfTransport?): Flow<Int> =
        trackDao.queryDistanceForYear(year.minusYears(1), bikeType)
            .combine(trackDao.queryDistanceForYear(year, bikeType), distanceIncreaseForYear)

    /**
     * Distance ridden in [month] less the distance of the month before, across a year boundary too.
     */
    fun queryDistanceIncreaseForMonth(year: Year, month: Month, bikeType: ModeOfTransport?): Flow<Int> {
        val previous = YearMonth.of(year.value, month).minusMonths(1)
        return trackDao.queryDistanceForMonth(Year.of(previous.year), previous.month, bikeType)
            .combine(trackDao.queryDistanceForMonth(year, month, bikeType), distanceIncreaseForMonth)
    }

    /**
     * The recorded lines of the filter's period and bike type as one MultiLineString, or null.
     */
    fun queryHeatMap(filter: Filter): Flow<String?> {
        val year = filter.year
        val month = filter.month
        return when {
            year == null -> trackDao.queryGeoJsonListForAllTime(filter.bikeType)
            month == null -> trackDao.queryGeoJsonListForYear(year.value, filter.bikeType)
            else -> trackDao.queryGeoJsonListForMonth(
                year.atMonth(month).atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                filter.bikeType
            )
        }.toHeatMap()
    }

    /**
     * Pages of the rides similar to [headerId], the ride itself included.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun querySimilarRides(headerId: Long): Flow<PagingData<RideHeader>> =
        querySimilarRidesFlow(headerId).flatMapLatest { similarRidesPages(it, headerId) }

    /**
     * Totals over the rides similar to [headerId] and the ride itself; null when the ride has no
     * fingerprint yet.
     */
    fun querySimilarRidesStats(headerId: Long): Flow<SimilarRidesStats?> = flow {
        val fingerprint = trackDao.queryFingerprint(headerId)
        // Appends headerId so the ride itself is counted; without a fingerprint the list stays
        // empty and no similar rides are looked up.
        val similar = fingerprint?.let { fp ->
            trackDao.querySimilar(fp) + headerId
        } ?: emptyList()
        val queryFlow = trackDao.queryStatsOfRides(similar)
        // flowOn moves only the upstream query and transform onto Dispatchers.Default; emitAll
        // still runs in the caller's context.
        emitAll(queryFlow.toSimilarRidesStats(this@RecordsStatsRepository).flowOn(Dispatchers.Default))
    }

    /**
     * Number of other rides similar to [headerId].
     */
    suspend fun querySimilarRidesCount(headerId: Long): Int =
        trackDao.queryFingerprint(headerId)?.let { trackDao.querySimilar(it).size } ?: 0
}
