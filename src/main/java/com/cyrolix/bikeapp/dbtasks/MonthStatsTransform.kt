/*
 * Counts ride stats over the days of one month: each list the flow emits goes to the repository
 * with the range from the month's last day down to day 1, plus the given collector.
 */
package com.cyrolix.bikeapp.dbtasks

import com.cyrolix.bikeapp.pojos.RidePeriodStats
import com.cyrolix.bikeapp.pojos.RidePeriodStatsData
import java.time.Month
import java.time.Year
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MonthStatsTransform(
    val transformFlow: Flow<List<RidePeriodStatsData>>,
    val month: Month,
    val year: Year,
    val repository: RecordsStatsRepository
) {
    suspend fun collectInto(collector: FlowCollector<Any?>) {
        transformFlow.collect {
            val periodType = RidePeriodStats.PeriodType.MONTH
            // Leap years make February 29 days long, otherwise 28.
            val dayOfTheMonth = month.length(year.isLeap)
            repository.countStats(
                it,
                dayOfTheMonth,
                1,
                periodType,
                collector,
            )
        }
    }
}
