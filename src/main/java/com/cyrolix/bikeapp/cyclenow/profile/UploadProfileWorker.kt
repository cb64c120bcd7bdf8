/*
 * Coroutine job that pushes locally stored profile fields to the API on the IO dispatcher. It
 * fetches the current user info, overwrites it from user preferences, sets the API locale tag and
 * sends it back with the same access token. Token problems and network errors end in a retry,
 * while HTTP status codes choose between success, failure and retry.
 */
package com.cyrolix.bikeapp.cyclenow.profile

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyrolix.bikeapp.api.ApiLocaleProvider
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.NotLoggedIn
import com.cyrolix.bikeapp.cyclenow.Token
import com.cyrolix.bikeapp.cyclenow.TokenException
import com.cyrolix.bikeapp.preferences.UserPreferences
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class UploadProfileWorker
constructor(
    context: Context,
    workerParams: WorkerParameters,
    private val cycleNowApi: CycleNowApi,
    private val userPreferences: UserPreferences,
    private val authProvider: AuthProvider,
    private val apiLocaleProvider: ApiLocaleProvider
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            try {
                // Both a logged-out state and a token error become IOException, so the catch below
                // retries them.
                val accessToken =
                    when (val tokenResult = authProvider.getIdToken()) {
                        is Token -> tokenResult.token
                        is NotLoggedIn -> throw IOException()
                        is TokenException -> throw IOException(tokenResult.e)
                    }
                val response = cycleNowApi.getUserInfo(accessToken)
                val userInfo = response.body()
                // A failed fetch or an empty body leaves nothing to update, so the job fails.
                if (!response.isSuccessful || userInfo == null) {
                    return@withContext Result.Failure()
                }

                userPreferences.loadUserInfoInto(userInfo)
                userInfo.setLocale(apiLocaleProvider.localeTag)
                val updated = cycleNowApi.updateUserInfo(userInfo, accessToken)

                if (updated.isSuccessful) {
                    return@withContext Result.Success()
                }

                when (updated.code()) {
                    // This branch must come before the range check because 404 also lies in
                    // 400..499; for example, 403 fails outright and 503 retries.
                    404 -> {
                        authProvider.checkUserValidity()
                        Result.Retry()
                    }
                    in 400..499 -> Result.Failure()
                    else -> Result.Retry()
                }
            } catch (e: IOException) {
                Timber.d(e)
                Result.Retry()
            }
        }

    companion object
}
