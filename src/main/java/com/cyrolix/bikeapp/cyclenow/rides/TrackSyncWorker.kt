/*
 * Runs one background sync pass on the IO dispatcher: it pushes authorized tracks through the
 * upload engine, then syncs through the download engine, and reports WorkManager success only when
 * both return true.
 */
package com.cyrolix.bikeapp.cyclenow.rides

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.cyrolix.bikeapp.cyclenow.TrackDownloadEngine
import com.cyrolix.bikeapp.cyclenow.TrackUploadEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class TrackSyncWorker(
  context: Context,
  workerParams: WorkerParameters,
  private val trackUploadEngine: TrackUploadEngine,
  private  val trackDownloadEngine: TrackDownloadEngine
) : CoroutineWorker(context, workerParams) {

  override suspend fun doWork(): Result {
    Timber.d("Starting track sync work")
    val workFinishedSuccessfully = withContext(Dispatchers.IO) {
      val uploadTracks = trackUploadEngine.pushAuthorized()
      // The download runs even if the upload returned false, because both calls finish before
      // their results are combined.
      val downloadTracks = trackDownloadEngine.sync()
      uploadTracks && downloadTracks
    }
    return if (workFinishedSuccessfully) Result.success() else Result.failure()
  }
}
