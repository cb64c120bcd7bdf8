/*
 * Requests one leaderboard by id, period and people from the user API, with a token read from the
 * repository's auth provider on each call.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.utils.RepositoryUtils

internal class LoadLeaderboardFetch(
    private val repository: GameRepository,
    private val leaderboardId: String,
    private val period: String,
    private val people: String,
) {
    /**
     * The three literal 1 arguments are sent unchanged on every request.
     */
    suspend operator fun invoke() =
        repository.userApi.getLeaderboard(leaderboardId, period, people, 1, 1, 1, RepositoryUtils.getToken(repository.authProvider))
}
