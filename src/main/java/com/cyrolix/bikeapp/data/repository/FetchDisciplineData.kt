/*
 * Reads the token once, starts three API calls concurrently and waits for all of them. It then
 * returns the first failure, or else merges the bodies into DisciplineRequestedData.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.utils.RepositoryUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * Loads the weekly leaderboard, the badge and the challenges of a discipline in parallel
 * and combines them into a single response.
 */
suspend fun GameRepository.fetchDiscipline(leaderboardId: String, badgeId: String, disciplineId: String): Response<GameRepository.DisciplineRequestedData> = coroutineScope {
    // One token is shared by all three requests.
    val token = RepositoryUtils.getToken(authProvider)
    val leaderboardResponse = async {
        userApi.getLeaderboard(leaderboardId, "week", "everyone", null, null, null, idToken = token)
    }
    val badgeResponse = async {
        userApi.getUserBadge(badgeId, token)
    }
    val challengesResponse = async {
        userApi.getChallengesByDiscipline(disciplineId = disciplineId, idToken = token)
    }

    // All three calls are started before any await, so they run concurrently. If one throws,
    // coroutineScope cancels the others.
    val leaderboard = leaderboardResponse.await()
    val badge = badgeResponse.await()
    val challenges = challengesResponse.await()

    // Checks run badge, leaderboard, challenges, so if both badge and leaderboard fail, the
    // badge's code and error body are returned.
    return@coroutineScope when {
        !badge.isSuccessful -> Response.error(badge.raw().code, badge.errorBody() ?: "Error".toResponseBody())
        !leaderboard.isSuccessful -> Response.error(leaderboard.raw().code, leaderboard.errorBody() ?: "Error".toResponseBody())
        !challenges.isSuccessful -> Response.error(challenges.raw().code, challenges.errorBody() ?: "Error".toResponseBody())

        else -> {
            val badgeBody = badge.body()
            val leaderboardBody = leaderboard.body()

            // Badge and leaderboard bodies are required; a null challenges body becomes an empty
            // list.
            if (badgeBody == null || leaderboardBody == null) {
                Response.success<GameRepository.DisciplineRequestedData>(204, null)
            } else {
                // The success status code is copied from the badge response, for example 200.
                Response.success(badge.raw().code, GameRepository.DisciplineRequestedData(
                    badgeBody, leaderboardBody, challenges.body() ?: listOf()
                ))
            }
        }
    }

}
