/*
 * Downloads a track by its remote id and overwrites the matching local row with it, then refreshes
 * badges. Any network failure ends the job without a retry.
 */
package com.cyrolix.bikeapp.cyclenow.rides

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.cyclenow.BadgeRepository
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.local.TrackMapper
import com.cyrolix.bikeapp.data.remote.TrackApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class TrackReplaceWorker(
	context: Context,
	workerParams: WorkerParameters,
	private val trackApi: TrackApi,
	private val trackDao: TrackDao,
	private val badgeRepository: BadgeRepository,
) : CoroutineWorker(context, workerParams) {
	override suspend fun doWork(): Result {
		Timber.v("Starting track replace worker")

		// The remote id is read before switching to the IO dispatcher, and its absence fails the
		// job at once.
		val remoteId = inputData.getString("remote-id") ?: return Result.failure()
		return withContext(Dispatchers.IO) {
			when (val result = trackApi.getTrack(remoteId)) {
				is ApiSuccess -> {
					val localId = trackDao.queryByRemoteId(remoteId)?.id
					if (localId != null) {
						// Reusing the local id makes the mapped track overwrite the existing row;
						// with no matching row nothing is written, yet the job still succeeds.
						trackDao.update(TrackMapper.savableTrack(track = result.data, trackId = localId))
					}
					badgeRepository.forceCurrentUserRefresh()
					Result.success()
				}
				is ApiFailure -> {
					Timber.d(result.error, "Replace worker network error")
					Result.failure()
				}
			}
		}
	}

	companion object
}
