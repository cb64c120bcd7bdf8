/*
 * Fetches the signed-in user's profile from the backend as a stream of Loading, then Success or
 * Error states. One private flow does the fetch, and two callers use it: LiveData for observers,
 * or a single read that stores the first success in preferences. The flow rejects a logged-in user
 * without an email, gets an ID token, calls the API, and turns thrown exceptions into an Error
 * after logging them.
 */
package com.cyrolix.bikeapp.cyclenow.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.user.UserInfo
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.network.ApiResult
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.NotLoggedIn
import com.cyrolix.bikeapp.cyclenow.Token
import com.cyrolix.bikeapp.cyclenow.TokenException
import com.cyrolix.bikeapp.preferences.UserPreferences
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import timber.log.Timber
import java.io.IOException

class UserInfoRepository(
    val cycleNowWork: CycleNowWork,
    val cycleNowApi: CycleNowApi,
    val authProvider: AuthProvider,
    val userPreferences: UserPreferences
) {

    /**
     * Uploads a changed FCM token as the device token.
     */
    fun patchFcm(fcmToken: String) {
        cycleNowWork.uploadDeviceToken(fcmToken)
    }

    fun downloadUserInfo(): LiveData<Resource<UserInfo>> {
        // Each call builds a new flow, so each returned LiveData runs its own request once it is
        // observed.
        return downloadUserInfoFlow().asLiveData()
    }

    suspend fun registerAndFetchUserInfo(): ApiResult<UserInfo> {
        return try {
            // A logged-in account with no email counts as an auth failure, and the validity check
            // is skipped.
            if (authProvider.email == null && authProvider.isLoggedIn) return ApiResult.error(
                null,
                Resource.ErrorCode.AUTH_FAILED,
            )
            authProvider.checkUserValidity()
        } catch (e: Exception) {
            // Network IOExceptions log at debug level and others at warn; any exception becomes an
            // error result instead of propagating.
            if (e is IOException) Timber.d(e) else Timber.w(e)
            ApiResult.error(e)
        }
    }

    // Stores the first successfully downloaded user info, if any.
    suspend fun saveUserInfo() {
        // dropWhile skips Loading and Error states, so a failed download leaves firstOrNull null
        // and nothing is saved.
        downloadUserInfoFlow().dropWhile { it !is Success }.firstOrNull()?.data?.let {
            userPreferences.saveUserInfo(it)
        }
    }

    private fun downloadUserInfoFlow() = flow<Resource<UserInfo>> {
        emit(Loading())
        if (authProvider.email == null && authProvider.isLoggedIn) {
            emit(Error(null, Resource.ErrorCode.AUTH_FAILED))
            return@flow
        }
        when (val tokenResource = authProvider.getIdToken()) {
            is NotLoggedIn -> emit(
                Error(
                    error = tokenResource.e,
                    errorCode = Resource.ErrorCode.AUTH_FAILED,
                ),
            )

            is Token -> {
                val idToken = tokenResource.token
                val response = cycleNowApi.getUserInfo(idToken)
                if (response.isSuccessful) {
                    emit(Success(response.body()!!))
                } else {
                    // Error is emitted before the validity check runs, so collectors see the
                    // failure even if that check throws.
                    emit(Error(null))
                    authProvider.checkUserValidity()
                }
            }

            is TokenException -> emit(Error(error = tokenResource.e))
        }
    }.catch {
        // This catches exceptions from the token, API and validity calls above, logs them and ends
        // the stream with one Error.
        if (it is IOException) Timber.d(it) else Timber.w(it)
        emit(Error(it))
    }
}
