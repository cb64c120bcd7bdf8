/*
 * Loads the one leaderboard whose id is fixed at construction.
 */
package com.cyrolix.bikeapp.data.repository

class LeaderboardLoader(
    private val repository: GameRepository,
    private val leaderboardId: String
) {
    operator fun invoke() = repository.leaderboardDao.load(leaderboardId)
}
