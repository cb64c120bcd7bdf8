/*
 * Sends spam reports to the CycleNow API. Each report method builds a small string map naming the
 * reported map object, track or comment and passes it to postReport. postReport obtains a token
 * from authProvider and makes the API call inside RepositoryUtils.processEmptyCall, which yields
 * the Resource<Unit> returned to the caller.
 */
package com.cyrolix.bikeapp.cyclenow

import android.content.Context
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.utils.RepositoryUtils
import java.util.concurrent.Executor
import timber.log.Timber

class SpamReportRepository(
    val cycleNowApi: CycleNowApi,
    executor: Executor,
    val authProvider: AuthProvider,
    val context: Context,
) {

    suspend fun postReport(payload: Map<String, String>): Resource<Unit> =
        RepositoryUtils.processEmptyCall(context) {
            val token = RepositoryUtils.getToken(authProvider)
            cycleNowApi.postSpamReport(token, payload)
        }

    suspend fun reportMapObject(mapObjectId: String): Resource<Unit> {
        Timber.d("reportMapObject %s", mapObjectId)

        // A map object report carries only mapObjectId; the comment reports add commentId next to
        // the map object or track ID.
        val payload = mapOf("mapObjectId" to mapObjectId)
        return postReport(payload)
    }

    suspend fun reportMapObjectComment(mapObjectId: String, commentId: String): Resource<Unit> {
        Timber.d("reportMapObjectComment %s %s", mapObjectId, commentId)

        val payload = mapOf("mapObjectId" to mapObjectId, "commentId" to commentId)
        return postReport(payload)
    }

    suspend fun reportTrackComment(trackId: String, commentId: String): Resource<Unit> {
        Timber.d("reportTrackReport %s %s", trackId, commentId)

        val payload = mapOf("trackId" to trackId, "commentId" to commentId)
        return postReport(payload)
    }

    companion object {

    }
}
