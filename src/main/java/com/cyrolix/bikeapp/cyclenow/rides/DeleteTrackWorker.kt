/*
 * Deletes a track on the server from background work, then drops the local row and refreshes
 * badges once the server confirms.
 */
package com.cyrolix.bikeapp.cyclenow.rides

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.cyclenow.BadgeRepository
import com.cyrolix.bikeapp.data.local.TrackAuthIdOnly
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.remote.TrackApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteTrackWorker(
	context: Context,
	workerParams: WorkerParameters,
	private val trackApi: TrackApi,
	private val badgeRepository: BadgeRepository,
	private val trackDao: TrackDao,
) : CoroutineWorker(context, workerParams) {
	override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
		// Without an id there is nothing to delete, so the job fails instead of retrying.
		val trackId = inputData.getString("deleted-track-id")
			?: return@withContext Result.failure()

		when (val result = trackApi.deleteTrack(trackId)) {
			is ApiSuccess -> {
				// Removing the local row only after success keeps it in place while retries are
				// pending.
				trackDao.deleteByAuthId(TrackAuthIdOnly(trackId))
				badgeRepository.forceCurrentUserRefresh()
				Result.success()
			}
			is ApiFailure -> {
				// An unsuccessful response ends the job; other error codes let WorkManager run it
				// again.
				if (result.errorCode == Resource.ErrorCode.UNSUCCESSFUL_RESPONSE) {
					Result.failure()
				} else {
					Result.retry()
				}
			}
		}
	}

	companion object
}
