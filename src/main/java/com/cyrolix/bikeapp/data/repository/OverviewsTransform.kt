/*
 * Binds an overview flow, repository and location so that invoking it with a collector sends every
 * list the flow emits through OverviewsCollector.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.model.TripOverview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OverviewsTransform(
    private val flow: Flow<List<TripOverview>>,
    private val repository: TripRepository,
    private val location: SimpleLocation
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<List<TripOverview>>>) {
        // Suspends until the flow completes; getOverviews passes take(1), so the refresh decision
        // runs once.
        flow.collect(OverviewsCollector(collector, repository, location))
    }
}
