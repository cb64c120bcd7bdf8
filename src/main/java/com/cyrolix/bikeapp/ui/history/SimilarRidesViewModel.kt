/*
 * Turns one ride id into three streams for a similar-rides screen: a paged list of similar rides,
 * their summary stats and the ride's own header. Callers set headerIdFlow. Each stream skips its
 * initial null, and transformLatest cancels the query for an older id when a new one arrives.
 * Setting the same id again starts no new query, because a StateFlow drops values equal to its
 * current one.
 */
package com.cyrolix.bikeapp.ui.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.paging.PagingData
import com.cyrolix.bikeapp.data.model.track.TrackHeader
import com.cyrolix.bikeapp.dbtasks.RecordRepository
import com.cyrolix.bikeapp.dbtasks.RecordsStatsRepository
import com.cyrolix.bikeapp.pojos.RideHeader
import com.cyrolix.bikeapp.pojos.SimilarRidesStats
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

class SimilarRidesViewModel(
        val recordsStatsRepository: RecordsStatsRepository,
        val recordRepository: RecordRepository) : ViewModel() {

    val headerIdFlow = MutableStateFlow<Long?>(null)

    val similarRides: LiveData<PagingData<RideHeader>> = headerIdFlow.filterNotNull().transformLatest { ridesId ->
        recordsStatsRepository.querySimilarRides(ridesId)
                .let { emitAll(it) }
    }.asLiveData()

    /**
     * The stats value may be null and is passed through as is, unlike the header below.
     */
    val ridesStats: LiveData<SimilarRidesStats?> = headerIdFlow.filterNotNull().transformLatest { headerId ->
        recordsStatsRepository.querySimilarRidesStats(headerId).let { emitAll(it) }
    }.asLiveData()

    val rideData: LiveData<TrackHeader> = headerIdFlow.filterNotNull().transformLatest {
        rideId ->
            recordRepository.trackDao.loadHeader(rideId).let {
                // Null headers, as when no row matches, are dropped, so observers keep the last
                // header rather than receiving null.
                emitAll(it.filterNotNull())
            }
    }.asLiveData()

}
