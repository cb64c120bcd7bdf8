/*
 * Counts ride stats over the months of a year: each list the flow emits goes to the repository
 * with the month range 12 down to 1, plus the given collector.
 */
package com.cyrolix.bikeapp.dbtasks

import com.cyrolix.bikeapp.pojos.RidePeriodStats
import com.cyrolix.bikeapp.pojos.RidePeriodStatsData
import java.time.Month
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class YearStatsTransform(
    val transformFlow: Flow<List<RidePeriodStatsData>>,
    val repository: RecordsStatsRepository
) {
    suspend fun collectInto(collector: FlowCollector<Any?>) {
        // collect suspends until the flow completes, recounting for every emitted list.
        transformFlow.collect {
            val periodType = RidePeriodStats.PeriodType.YEAR
            repository.countStats(
                it,
                Month.DECEMBER.value,
                Month.JANUARY.value,
                periodType,
                collector,
            )
        }
    }
}
