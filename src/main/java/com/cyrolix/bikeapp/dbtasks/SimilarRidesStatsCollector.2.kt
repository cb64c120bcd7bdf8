package com.cyrolix.bikeapp.dbtasks

import com.cyrolix.bikeapp.pojos.RidePeriodStatsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

internal class SimilarRidesStatsCollector(
    private val repository: RecordsStatsRepository,
    private val headerId: Long,
) {
    suspend fun collectInto(collector: FlowCollector<List<RidePeriodStatsData>>) {
        val fingerprint = repository.trackDao.queryFingerprint(headerId)
        // Appends headerId so the ride itself is counted; without a fingerprint the list stays
        // empty and no similar rides are looked up.
        val similar = fingerprint?.let { fp ->
            repository.trackDao.querySimilar(fp) + headerId
        } ?: emptyList()
        val queryFlow = repository.trackDao.queryStatsOfRides(similar)
        // flowOn moves only the upstream query and transform onto Dispatchers.Default; emitAll
        // still runs in the caller's context.
        collector.emitAll(queryFlow.querySimilarRidesStatsTransform(repository).flowOn(Dispatchers.Default))
    }
}
