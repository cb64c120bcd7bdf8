/*
 * Turns each list of stored trip overviews into a sequence of Resource values on the downstream
 * collector. It first emits the list as Loading, then either emits the stored table as Success or
 * delegates to the repository's network refresh. The choice depends on the "trip_overview"
 * metadata row that refreshOverviews writes. An IOException falls back to the stored data tagged
 * NO_NETWORK.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.model.TripOverview

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

internal class OverviewsCollector(
    private val collector: FlowCollector<Resource<List<TripOverview>>>,
    private val repository: TripRepository,
    private val location: SimpleLocation
) : FlowCollector<List<TripOverview>> {

    override suspend fun emit(value: List<TripOverview>) {
        collector.emit(Loading(value))

        try {
            val metadata = repository.metadataDao.query("trip_overview")
            // Cached overviews younger than 12 hours are served without refreshing
            if (metadata != null && metadata.lastUpdate >= System.currentTimeMillis() - TimeUnit.HOURS.toMillis(12)) {
                repository.tripDao.loadAllOverviews()
                    .collect { collector.emit(Success(it)) }
            } else {
                repository.refreshOverviews(location).collect { collector.emit(it) }
            }
        } catch (e: IOException) {
            // Only IOException is caught here, and the list is re-read from the DAO rather than
            // reusing the value passed to emit.
            repository.tripDao.loadAllOverviews()
                .collect { collector.emit(Resource.error(errorCode = Resource.ErrorCode.NO_NETWORK, data = it)) }
        }
    }
}
