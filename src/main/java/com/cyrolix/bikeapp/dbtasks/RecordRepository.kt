/*
 * Deletes and loads recorded tracks through the track DAO. deleteRecord runs on the IO dispatcher
 * and either queues a background delete worker and flags the track locally, or deletes it
 * outright. loadRecord passes the DAO's record flow through RecordLoadCollector, after an initial
 * loading state.
 */
package com.cyrolix.bikeapp.dbtasks

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.rides.DeleteTrackWorker
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.local.TrackIdOnly
import com.cyrolix.bikeapp.data.local.TrackStatusOnly
import com.cyrolix.bikeapp.pojos.FullRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

class RecordRepository(
    val cycleNowWork: CycleNowWork,
    val trackDao: TrackDao
) {

    suspend fun deleteRecord(remoteId: String?, headerId: Long) {
        withContext(Dispatchers.IO) {
            // Only a track with a remote id needs the server call; its local row is kept and
            // flagged with status -1 rather than deleted.
            if (remoteId != null) {
                // Remote deletion runs as a background job once a connection is available
                val request = OneTimeWorkRequest.Builder(DeleteTrackWorker::class.java)
                    .addTag("delete-track-worker")
                    .setInputData(Data.Builder().putString("deleted-track-id", remoteId).build())
                    .setConstraints(cycleNowWork.requireConnected)
                    .build()
                cycleNowWork.workManager.enqueue(request)
                cycleNowWork.workManager.getWorkInfoByIdLiveData(request.id)
                trackDao.updateStatus(TrackStatusOnly(headerId, -1))

            } else {
                // With no remote copy, the rows for this header are removed directly.
                trackDao.deleteByHeader(TrackIdOnly(headerId))
            }
        }
    }

    fun loadRecord(headerId: Long): Flow<Resource<FullRecord>> {
        val source = trackDao.loadRecord(headerId)
        // Each collection of the returned flow emits loading first, then one Resource per value
        // the DAO flow emits, in the same order.
        return flow { source.collect(RecordLoadCollector(this, headerId)) }
            .onStart { emit(Resource.loading<FullRecord>()) }
    }
}
