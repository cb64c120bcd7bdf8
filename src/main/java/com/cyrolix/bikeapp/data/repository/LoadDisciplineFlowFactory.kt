/*
 * Builds a flow of discipline data from three DAO flows keyed by the captured ids: badge by user
 * and badge id, leaderboard by id, and challenges by discipline.
 */
package com.cyrolix.bikeapp.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip

internal class LoadDisciplineFlowFactory(
    private val repository: GameRepository,
    private val userId: String,
    private val badgeId: String,
    private val leaderboardId: String,
    private val disciplineId: String
) : () -> Flow<GameRepository.DisciplineData?> {

    override fun invoke(): Flow<GameRepository.DisciplineData?> {
        val badgeFlow = repository.badgeDao.loadAsFlow(
            userId = userId,
            badgeId = badgeId
        )
        val leaderboardFlow = repository.leaderboardDao.load(leaderboardId)
        val challengesFlow = repository.challengeDao.loadAllByDiscipline(disciplineId)
        // zip pairs the nth value of each flow and ends when any of them ends, so a flow that
        // emits more often is held back until the others emit; a null badge or leaderboard turns
        // that emission null.
        val combiner = DisciplineCombiner()
        // Leaderboard and badge are zipped first, then the result is zipped with the challenges
        return challengesFlow.zip(
            leaderboardFlow.zip(badgeFlow) { leaderboard, badge -> Pair(badge, leaderboard) }
        ) { challenges, (badge, leaderboard) ->
            combiner(badge, leaderboard, challenges)
        }
    }
}
