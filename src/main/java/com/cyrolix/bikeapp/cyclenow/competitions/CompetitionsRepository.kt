/*
 * Uploads a recorded track to a backend competition and notes that competition on the local track
 * once the server accepts it. pushToCompetition checks for a uid, resolves the track's remote id
 * through getRemoteId, fetches an ID token, sends the upload, and on success writes the extended
 * competition list back through TrackDao. getRemoteId reads the remote id from the database and,
 * if it is absent, waits up to three seconds for a track sync before reading it again. The
 * failures it handles come back as ApiResult errors, and IOExceptions are caught for that purpose.
 */
package com.cyrolix.bikeapp.cyclenow.competitions

import com.cyrolix.bikeapp.api.backend.CompetitionTrackUpload
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiResult
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.NotLoggedIn
import com.cyrolix.bikeapp.cyclenow.Token
import com.cyrolix.bikeapp.cyclenow.TokenException
import com.cyrolix.bikeapp.data.local.TrackCompetitionsOnly
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.remote.UserApi
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.utils.RepositoryUtils
import java.io.IOException
import timber.log.Timber

class CompetitionsRepository(
        private val authProvider: AuthProvider,
        private val userApi: UserApi,
        private val cycleNowWork: CycleNowWork,
        val userPreferences: UserPreferences,
        private val trackDao: TrackDao,
) {

    /**
     * Returns a stored non-null remoteAuthTrackId as it is; otherwise it awaits one sync and
     * queries the database a second time.
     */
    private suspend fun getRemoteId(fullRecord: FullRecord): ApiResult<String> {
        val remoteIds =
                when (val state = trackDao.queryRemoteIds(fullRecord.headerId)?.remoteAuthTrackId) {
                    null -> {
                        // The track has no remote id yet, wait for the track sync to upload it
                        val trackListResult = cycleNowWork.suspendForTrackSync(timeoutMillis = 3000L)
                        Timber.v("getRemoteId state %s", trackListResult)
                        when (trackListResult) {
                            is ApiSuccess -> {
                                val remoteIdsAfterSync =
                                    trackDao.queryRemoteIds(fullRecord.headerId)
                                        ?.remoteAuthTrackId
                                // A sync that succeeds but still leaves the id null gives an
                                // error, so the upload is never sent without a remote id.
                                remoteIdsAfterSync?.let(ApiResult.Companion::success) ?: ApiResult.error("Invalid db record")
                            }
                            is ApiFailure -> {
                                // Keeps the sync's error code so the caller sees why the track
                                // could not be uploaded.
                                ApiResult.error(
                                        Throwable("Track upload failed"),
                                        trackListResult.errorCode)
                            }
                        }
                    }
                    else -> {
                        ApiResult.success(state)
                    }
                }
        return remoteIds
    }

    suspend fun pushToCompetition(
            fullRecord: FullRecord,
            competitionId: String,
            description: String?,
    ): ApiResult<Unit> {
        try {
            // This check runs before any database or network work, and a missing uid maps to
            // AUTH_FAILED.
            if (authProvider.uid == null) {
                return ApiResult.error(
                        IOException("No uid"),
                        Resource.ErrorCode.AUTH_FAILED) // user not logged in
            }

            val remoteId = getRemoteId(fullRecord).let {
                when (it) {
                    is ApiSuccess -> it.data
                    is ApiFailure -> {
                        // map with an empty lambda re-types the failure to ApiResult<Unit> so it
                        // can be returned early from pushToCompetition.
                        return it.map { }
                    }
                }
            }
            // NotLoggedIn and TokenException are turned into IOExceptions, so the catch below
            // reports them as UNSUCCESSFUL_RESPONSE.
            val token =
                    when (val result = authProvider.getIdToken()) {
                        is Token -> result.token
                        is NotLoggedIn -> throw IOException()
                        is TokenException -> throw IOException(result.e)
                    }
            val competitionTrackUpload = CompetitionTrackUpload(competitionId, remoteId, description)

            val response = userApi.competitionTrackUpload(competitionTrackUpload, token)
            return if (response.isSuccessful) {
                AnswersUtils.logEvent(AnswersType.ALL, competitionId, "UploadSuccess")
                // The local competitions are changed only after the server confirms, by appending
                // competitionId to the record's existing competitions.
                val competitions = fullRecord.competitions + competitionId
                trackDao.updateCompetitions(
                        TrackCompetitionsOnly(fullRecord.headerId, competitions))
                ApiResult.success(Unit)
            } else {
                val error = RepositoryUtils.errorString(response)
                Timber.i("Error body: %s", error)
                AnswersUtils.logEvent(AnswersType.ALL, competitionId, "UploadFailure")
                // When the error body yields null, the HTTP status code becomes the message, for
                // example "500".
                return ApiResult.error(
                        Throwable(error ?: response.code().toString()),
                        Resource.ErrorCode.UNSUCCESSFUL_RESPONSE,
                )
            }
        } catch (e: IOException) {
            // Network and token failures end here, are logged as UploadFailure, and are returned
            // rather than rethrown.
            Timber.i(e)
            AnswersUtils.logEvent(AnswersType.ALL, competitionId, "UploadFailure")
            return ApiResult.error(e, Resource.ErrorCode.UNSUCCESSFUL_RESPONSE)
        }
    }
}
