/*
 * Reduces each emitted list of ride stats to one SimilarRidesStats with totals, per-ride averages
 * and the ride count, then passes it to the wrapped collector. An empty list passes on null
 * instead.
 */
package com.cyrolix.bikeapp.dbtasks

import com.cyrolix.bikeapp.pojos.RidePeriodStatsData
import com.cyrolix.bikeapp.pojos.SimilarRidesStats
import kotlinx.coroutines.flow.FlowCollector

internal class SimilarRidesStatsCollector(
    private val collector: FlowCollector<SimilarRidesStats?>,
    private val repository: RecordsStatsRepository,
) : FlowCollector<List<RidePeriodStatsData>> {
    override suspend fun emit(value: List<RidePeriodStatsData>) {
        // Returning early keeps count above zero for the averages below.
        if (value.isEmpty()) {
            collector.emit(null)
            return
        }

        var distance = 0.0
        // The duration average uses integer division, so rides of 100, 100 and 101 average 100.
        var duration = 0L
        var count = 0
        var elevationGain = 0
        value.forEach { pair ->
            distance += pair.distance
            duration += pair.duration
            count++
            elevationGain += pair.elevationGain
        }
        // For example, distances 10.0 and 20.0 give a distance of 30.0 and an averageDistance of
        // 15.0.
        collector.emit(
            SimilarRidesStats(
                distance = distance,
                duration = duration,
                averageDistance = distance / count,
                averageDuration = duration / count,
                rides = count,
                elevation = elevationGain,
            ),
        )
    }
}
