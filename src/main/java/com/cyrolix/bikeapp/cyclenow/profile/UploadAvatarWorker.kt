/*
 * Synchronous background job that uploads the locally saved avatar image to the API as a multipart
 * form part, authorised with an ID token. On success it clears the cached avatar for the current
 * uid and marks in user preferences that the user has an avatar. Network errors ask the scheduler
 * to retry.
 */
package com.cyrolix.bikeapp.cyclenow.profile

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

open class UploadAvatarWorker
constructor(
    context: Context,
    workerParams: WorkerParameters,
    private val cycleNowApi: CycleNowApi,
    private val authProvider: AuthProvider,
    private val userPreferences: UserPreferences,
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        try {
            // No token yet may change later, so the job retries instead of failing.
            val idToken = authProvider.getIdTokenLegacy() ?: return Result.retry()

            // The image must already be saved under this name in app-private storage before this
            // job runs.
            val imageFile = applicationContext.getFileStreamPath("myAvatar.jpg")
            val imagePart =
                MultipartBody.Part.createFormData(
                    "avatar",
                    imageFile.name,
                    imageFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                )

            val response = cycleNowApi.putUserAvatar(imagePart, idToken).execute()
            if (response.isSuccessful) {
                ProfileUtils.invalidateAvatarCache(applicationContext, authProvider.uid)
                userPreferences.preferences
                    .edit()
                    .putBoolean("com.cyrolix.bikeapp.preferences.UserPreferences.USER_HAS_AVATAR", true)
                    .apply()
                return Result.success()
            }
            // A non-success HTTP response is treated as final and is not retried.
            return Result.failure()
        } catch (e: IOException) {
            Timber.i(e)
            return Result.retry()
        }
    }
}
