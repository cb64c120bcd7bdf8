/*
 * Synchronous background job that sends the last saved location to the API's appear call using an
 * ID token. A fixed default coordinate pair counts as success without any request. A missing token
 * or a non-success response fails the work, and only IOException leads to a retry.
 */
package com.cyrolix.bikeapp.cyclenow.profile

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.core.data.model.toSimpleLocation
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.preferences.LocationPreferences
import java.io.IOException
import timber.log.Timber

open class UploadUserLocationWorker
constructor(
    context: Context,
    workerParams: WorkerParameters,
    private val cycleNowApi: CycleNowApi,
    private val authProvider: AuthProvider,
    private val locationPreferences: LocationPreferences,
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val location = locationPreferences.lastLocation.toSimpleLocation()
        // this is the default rubbish value
        if (location.lat == 53.35 && location.lon == -6.266667) return Result.success()

        try {
            // Here a missing token fails the work instead of scheduling a retry.
            val idToken = authProvider.getIdTokenLegacy() ?: return Result.failure()
            val response = cycleNowApi.appearUser(location, idToken).execute()
            return if (response.isSuccessful) {
                Result.success()
            } else {
                // The error body is read here only so it can appear in the log message.
                Timber.w(
                    "Last location %s not uploaded: %d %s",
                    location,
                    response.code(),
                    response.errorBody()?.string()
                )
                Result.failure()
            }
        } catch (e: IOException) {
            Timber.w(e)
            return Result.retry()
        }
    }
}
