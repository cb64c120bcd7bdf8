/*
 * Collects this flow through SimilarRidesStatsCollector, so each list becomes one
 * SimilarRidesStats, or null when the list is empty.
 */
package com.cyrolix.bikeapp.dbtasks

import com.cyrolix.bikeapp.pojos.RidePeriodStatsData
import com.cyrolix.bikeapp.pojos.SimilarRidesStats
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun Flow<List<RidePeriodStatsData>>.toSimilarRidesStats(repository: RecordsStatsRepository) =
    flow<SimilarRidesStats?> {
        this@toSimilarRidesStats.collect(SimilarRidesStatsCollector(this, repository))
    }
