/*
 * Builds a paged flow of ride headers for the given period rides plus the current ride. Each
 * database header row is mapped to a RideHeader. Pages hold 20 rows, loading starts at key 0, and
 * the source runs on the IO dispatcher.
 */
package com.cyrolix.bikeapp.dbtasks

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.cyrolix.bikeapp.data.local.TrackListHeader
import com.cyrolix.bikeapp.pojos.RideHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * headerId is appended to currentPeriodHeaderIds, so the id list is never empty, even for an empty
 * period.
 */
internal fun RecordsStatsRepository.similarRidesPages(
    currentPeriodHeaderIds: List<Long>,
    headerId: Long,
): Flow<PagingData<RideHeader>> {
    val pageSize = 20
    // Rows are mapped as they are loaded. A missing gamePoints becomes an empty list, and a ride
    // counts as uploaded only if its remote track id is non-empty.
    return Pager(
        config = PagingConfig(pageSize),
        initialKey = 0,
        pagingSourceFactory =
            trackDao.listHeaders(currentPeriodHeaderIds + listOf(headerId))
                .map { it: TrackListHeader ->
                    RideHeader(
                        rowId = it.id,
                        destination = it.destination,
                        distance = it.distance.toFloat(),
                        duration = it.duration,
                        date = it.startTimestamp,
                        gamePoints = it.gamePoints ?: listOf(),
                        isUploaded = !it.remoteAuthTrackId.isNullOrEmpty(),
                        trackLabel = it.trackLabel,
                        name = it.name,
                        averageSpeed = it.averageSpeed,
                    )
                }.asPagingSourceFactory(Dispatchers.IO),
    ).flow
}
