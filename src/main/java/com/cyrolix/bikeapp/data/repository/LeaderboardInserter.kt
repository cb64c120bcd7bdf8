/*
 * Suspending callable that stores a single leaderboard through the repository's leaderboard DAO.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Leaderboard

class LeaderboardInserter(private val repository: GameRepository) {
    suspend operator fun invoke(leaderboard: Leaderboard) {
        repository.leaderboardDao.insert(leaderboard)
    }
}
