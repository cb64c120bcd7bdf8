/*
 * Passes a whole leaderboard list to the DAO's replaceAll and suspends until that call returns.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Leaderboard

internal class ReplaceLeaderboards(private val repository: GameRepository) {
    suspend operator fun invoke(leaderboards: List<Leaderboard>) {
        repository.leaderboardDao.replaceAll(leaderboards)
    }
}
