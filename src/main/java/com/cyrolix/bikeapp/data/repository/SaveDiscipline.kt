/*
 * Persists the badge and then the leaderboard of discipline data; its challenges are not written
 * here.
 */
package com.cyrolix.bikeapp.data.repository

internal class SaveDiscipline(private val repository: GameRepository) : suspend (GameRepository.DisciplineData) -> Unit {

    override suspend operator fun invoke(data: GameRepository.DisciplineData) {
        repository.badgeDao.insertSuspend(data.badge)
        repository.leaderboardDao.insert(data.leaderboard)
    }
}
