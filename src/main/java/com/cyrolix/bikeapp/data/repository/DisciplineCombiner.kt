/*
 * Merges a badge, a leaderboard and a challenge list into discipline data.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.persistence.model.Badge

internal class DisciplineCombiner : suspend (Badge?, Leaderboard?, List<Challenge>) -> GameRepository.DisciplineData? {

    override suspend fun invoke(
        badge: Badge?,
        leaderboard: Leaderboard?,
        challenges: List<Challenge>
    ): GameRepository.DisciplineData? {
        // Badge and leaderboard are both required: if either is null the result is null, while an
        // empty challenge list still produces data.
        return if (badge != null && leaderboard != null) {
            GameRepository.DisciplineData(
                badge = badge,
                leaderboard = leaderboard,
                challenges = challenges
            )
        } else null
    }
}
