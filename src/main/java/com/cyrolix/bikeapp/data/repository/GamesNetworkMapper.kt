/*
 * Converts a Retrofit games response into GamesData, returning null when the response has no body.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.persistence.model.Badge

import retrofit2.Response

class GamesNetworkMapper(private val userId: String) {
    operator fun invoke(response: Response<GameRepository.GamesNetworkData>): GameRepository.GamesData? =
        response.body()?.let { data ->
            val leaderboardsMap = data.leaderboards.associateBy { it.discipline.disciplineId }
            GameRepository.GamesData(
                data.userBadges.mapIndexed { index, badge ->
                    leaderboardsMap[badge.discipline.disciplineId]?.let {
                        GameRepository.DisciplinePreviewData(
                            badge = Badge(badge, userId, index),
                            leaderboard = it
                        )
                    }
                }.filterNotNull(), data.challenges, data.competitions, data.streak
            )
        }
}
