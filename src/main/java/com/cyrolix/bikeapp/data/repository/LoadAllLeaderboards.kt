/*
 * Returns whatever the repository's leaderboard DAO yields from loading all stored leaderboards.
 */
package com.cyrolix.bikeapp.data.repository

internal class LoadAllLeaderboards(private val repository: GameRepository) {
    operator fun invoke() = repository.leaderboardDao.loadAll()
}
