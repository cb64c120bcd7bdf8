/*
 * Reads a token from the job input under the key fcm-token and passes it to the registration
 * engine, whose upload call decides the job's result.
 */
package com.cyrolix.bikeapp.cyclenow.profile

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyrolix.bikeapp.notifications.DeviceRegistrationEngine

class DeviceRefreshWorker
constructor(
    context: Context,
    workerParams: WorkerParameters,
    private val deviceRegistrationEngine: DeviceRegistrationEngine,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val token = inputData.getString("fcm-token")
        return if (token != null) {
            deviceRegistrationEngine.upload(token)
        } else {
            // A missing token fails the work with no retry.
            Result.Failure()
        }
    }

    companion object
}
