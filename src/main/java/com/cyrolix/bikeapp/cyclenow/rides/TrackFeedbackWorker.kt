/*
 * Posts a track update to the server for a locally stored track. The update arrives as JSON and is
 * decoded, then the track's remote id comes from the DAO; the API result picks success, retry or
 * failure.
 */
package com.cyrolix.bikeapp.cyclenow.rides

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyrolix.bikeapp.api.backend.tracks.TrackUpdate
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.remote.TrackApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import timber.log.Timber

class TrackFeedbackWorker(
	context: Context,
	workerParams: WorkerParameters,
	private val trackApi: TrackApi,
	private val trackDao: TrackDao,
) : CoroutineWorker(context, workerParams) {
	override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
		val trackId = inputData.getLong("track-feedback-track-id", -1L)

		val jsonString = inputData.getString("track-update-json")
			?: return@withContext Result.failure()

		// Unknown keys are ignored so extra fields in the stored JSON do not break decoding into
		// TrackUpdate.
		val json = Json { ignoreUnknownKeys = true }
		val trackUpdate = json.decodeFromString<TrackUpdate>(TrackUpdate.serializer(), jsonString)

		val remoteIds = trackDao.queryRemoteIds(trackId) ?: return@withContext Result.failure()

		// The authenticated remote id wins; the anonymous one is used only when no authenticated
		// id exists.
		val remoteId = remoteIds.remoteAuthTrackId ?: remoteIds.remoteAnonTrackId
		if (remoteId == null) {
			// Neither id exists yet, so the job waits and tries again later instead of failing.
			return@withContext Result.retry()
		}
		when (val response = trackApi.postTrackUpdate(remoteId, trackUpdate)) {
			is ApiSuccess -> Result.success()
			is ApiFailure -> {
				Timber.i(response.error)

				// only the first error code is worth retrying later, the rest won't recover
				if (response.errorCode == Resource.ErrorCode.values()[0]) {
					Result.retry()
				} else {
					Result.failure()
				}
			}
		}
	}

	companion object
}
