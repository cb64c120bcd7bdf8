/*
 * Runs a background job that asks the backend to delete one device, identified by a user id and an
 * instance id read from the worker's input data. The request outcome maps onto WorkManager
 * results: missing input or a 4xx response fails for good, while a thrown exception or any other
 * unsuccessful response asks for a retry.
 */
package com.cyrolix.bikeapp.cyclenow.device

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyrolix.bikeapp.api.CycleNowApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

@HiltWorker
class DeleteDeviceWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val cycleNowApi: CycleNowApi
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val uid = inputData.getString(PARAM_UID)
        val instanceId = inputData.getString(PARAM_INSTANCE_ID)
        // Without both ids there is nothing to send, and a retry would read the same input, so the
        // job fails at once.
        if (uid == null || instanceId == null) return Result.failure()

        val response = try {
            cycleNowApi.deleteDevice(uid, instanceId)
        } catch (e: Exception) {
            Timber.d(e)
            return Result.retry()
        }

        return try {
            if (response.isSuccessful) {
                Result.success()
            } else {
                // Client errors are permanent, anything else is retried
                if (response.raw().code in 400..499) Result.failure() else Result.retry()
            }
        } catch (e: Exception) {
            Timber.d(e)
            Result.retry()
        }
    }

    companion object {
        private const val PARAM_UID = "delete-uid"
        private const val PARAM_INSTANCE_ID = "delete-instance-id"
    }
}
