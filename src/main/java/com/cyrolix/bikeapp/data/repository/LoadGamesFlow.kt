/*
 * Reads one user's badges, plus leaderboards, challenges and competitions, as DAO flows, and zips
 * them into GamesData through GamesDataCombiner.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip

class LoadGamesFlow(
    private val repository: GameRepository,
    private val userId: String,
    private val modesOfTransport: List<ModeOfTransport>?
) {
    operator fun invoke(): Flow<GameRepository.GamesData?> {
        val badges = repository.badgeDao.loadAllAsFlow(userId)
        val leaderboards = repository.leaderboardDao.loadAll()
        val challenges = repository.challengeDao.loadAll()
        val competitions = repository.competitionDao.loadAll()
        val combiner = GamesDataCombiner(repository, modesOfTransport)
        // zip pairs emissions by position, so a new GamesData appears only after all four flows
        // have emitted again, and the combined flow ends when the shortest one ends.
        return competitions.zip(
            challenges.zip(
                leaderboards.zip(badges) { leaderboardList, badgeList -> badgeList to leaderboardList }
            ) { challengeList, pair -> Triple(pair.first, pair.second, challengeList) }
        ) { competitionList, triple -> combiner(triple.first, triple.second, triple.third, competitionList) }
    }
}
