/*
 * Turns a flow of one track header into full records by collecting it through a
 * LoadRecordCollector, which re-reads the child rows for headerId on each emission.
 */
package com.cyrolix.bikeapp.data.local

import com.cyrolix.bikeapp.data.model.track.TrackHeader
import com.cyrolix.bikeapp.pojos.FullRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadRecordTransform(
    private val flow: Flow<TrackHeader?>,
    private val dao: TrackDao,
    private val headerId: Long,
) {

    suspend operator fun invoke(collector: FlowCollector<FullRecord?>) {
        flow.collect(LoadRecordCollector(collector, dao, headerId))
    }
}
