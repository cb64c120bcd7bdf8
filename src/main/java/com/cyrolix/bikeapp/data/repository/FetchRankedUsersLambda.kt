/*
 * Fetches ranked users for one leaderboard from the repository's userApi. The query values are
 * fixed when the object is built, and a token is fetched on every invoke.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.utils.RepositoryUtils

internal class FetchRankedUsersLambda(
    private val repository: GameRepository,
    private val leaderboardId: String,
    private val period: String,
    private val people: String,
    private val fromIndex: Int,
    private val limit: Int,
) {
    /**
     * Passes the five stored values in declaration order, with the token as the last argument.
     */
    suspend operator fun invoke() = repository.userApi.getRankedUsers(
        leaderboardId, period, people, fromIndex, limit,
        RepositoryUtils.getToken(repository.authProvider)
    )
}
