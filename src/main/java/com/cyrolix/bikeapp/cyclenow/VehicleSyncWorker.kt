/*
 * Background WorkManager job that runs the vehicle repository's sync on the IO dispatcher and maps
 * its boolean outcome to a job result.
 */
package com.cyrolix.bikeapp.cyclenow

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VehicleSyncWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val vehicleRepository: VehicleRepository
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // A false sync is never a final failure; WorkManager schedules the job again.
            if (vehicleRepository.sync()) Result.success() else Result.retry()
        }
    }

    companion object
}
