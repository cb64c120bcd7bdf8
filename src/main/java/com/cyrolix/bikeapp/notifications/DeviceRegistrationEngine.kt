/*
 * Registers this device for push messages with the backend. upload takes an FCM token and fetches
 * the signed-in user's ID token from authProvider and the Firebase installation ID. It builds a
 * Device record, sends it through cycleNowApi.refreshDevice and maps the outcome to a WorkManager
 * Result. Auth and network failures arrive as IOException, and upload only ever returns success or
 * failure.
 */
package com.cyrolix.bikeapp.notifications

import android.os.Build
import androidx.work.ListenableWorker.Result
import com.google.firebase.installations.FirebaseInstallations
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.Device
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.NotLoggedIn
import com.cyrolix.bikeapp.cyclenow.Token
import com.cyrolix.bikeapp.cyclenow.TokenException
import com.cyrolix.bikeapp.preferences.UserPreferences
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class DeviceRegistrationEngine(
    val cycleNowApi: CycleNowApi,
    val userPreferences: UserPreferences,
    val authProvider: AuthProvider,
) {

    suspend fun upload(fcmToken: String?): Result = withContext(Dispatchers.IO) {
        // A null token yields failure before any auth or network call is made.
        if (fcmToken == null) return@withContext Result.failure()

        try {
            // NotLoggedIn and TokenException are both turned into IOException, so the single catch
            // below handles them along with network errors.
            val userToken = when (val result = authProvider.getIdToken()) {
                is Token -> result.token
                is NotLoggedIn -> throw IOException()
                is TokenException -> throw IOException(result.e)
            }

            val installationId = FirebaseInstallations.getInstance().id.await()
            // Fields are positional: installation ID, FCM token, platform, OS release, app build
            // string, then the user's notification level.
            val device = Device(
                installationId,
                fcmToken,
                "Android",
                Build.VERSION.RELEASE,
                "ucdublin_9.10.0",
                userPreferences.notificationLevel!!,
            )
            val response = cycleNowApi.refreshDevice(device, userToken)
            if (response.isSuccessful) {
                return@withContext Result.success()
            } else {
                // A response outside the successful range is logged with its code and error body
                // and reported as failure.
                val code = response.code()
                Timber.w("Device %s not uploaded: %d %s", device, code, response.errorBody())
                return@withContext Result.failure()
            }
        } catch (e: IOException) {
            Timber.w(e)
            return@withContext Result.failure()
        }
    }
}
