package com.cyrolix.bikeapp.data.repository

internal class ReplaceLeaderboards(private val repository: GameRepository) {
    suspend operator fun invoke(leaderboards: List<Any>) {
        // Hands the whole list to the DAO in one call, not item by item.
        repository.leaderboardDao.replaceAll(leaderboards)
    }
}
