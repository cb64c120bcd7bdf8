package com.cyrolix.bikeapp.data.local

import com.cyrolix.bikeapp.data.model.track.TrackHeader
import com.cyrolix.bikeapp.pojos.FullRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * Bridges header emissions to full records for one track id.
 */
internal class LoadRecordCollector(
    private val downstream: FlowCollector<FullRecord?>,
    private val dao: TrackDao,
    private val headerId: Long,
) : FlowCollector<TrackHeader?> {

    /**
     * Child rows are read by headerId, not value.id, on every header emission; a deleted header
     * gives null.
     */
    override suspend fun emit(value: TrackHeader?) {
        downstream.emit(
            if (value == null) null else TrackMapper.map(
                value,
                dao.loadLocations(headerId),
                dao.loadNavigationHistory(headerId),
                dao.loadMapMatched(headerId)
            )
        )
    }
}
