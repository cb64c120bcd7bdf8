/*
 * Turns each list the flow emits into all-time stats: the repository gets a year range from the
 * current year back to the oldest ride's start year, and sends results to the given collector.
 */
package com.cyrolix.bikeapp.dbtasks

import com.cyrolix.bikeapp.core.utils.toLocalDateTime
import com.cyrolix.bikeapp.pojos.RidePeriodStats
import com.cyrolix.bikeapp.pojos.RidePeriodStatsData
import java.time.Year
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AllTimeStatsTransform(
    val transformFlow: Flow<List<RidePeriodStatsData>>,
    val repository: RecordsStatsRepository
) {
    suspend fun collectInto(collector: FlowCollector<Any?>) {
        transformFlow.collect {
            val periodType = RidePeriodStats.PeriodType.ALL_TIME
            val currentYear = Year.now().value
            // An empty list has no minimum, so the lower bound falls back to the year before the
            // current one.
            val oldestYear =
                it.minByOrNull { it2 -> it2.startTimestamp }?.startTimestamp?.let {
                    val localDateTime = toLocalDateTime(it)
                    return@let localDateTime.year
                } ?: currentYear - 1
            repository.countStats(
                it,
                currentYear,
                oldestYear,
                periodType,
                collector,
            )
        }
    }
}
