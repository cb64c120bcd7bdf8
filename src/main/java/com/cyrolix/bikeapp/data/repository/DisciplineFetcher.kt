/*
 * Captures the badge, leaderboard and discipline ids so the repository's discipline request can
 * later run as a parameterless suspend call.
 */
package com.cyrolix.bikeapp.data.repository

import retrofit2.Response

internal class DisciplineFetcher(
    private val repository: GameRepository,
    private val badgeId: String,
    private val leaderboardId: String,
    private val disciplineId: String
) : suspend () -> Response<GameRepository.DisciplineRequestedData> {

    override suspend operator fun invoke(): Response<GameRepository.DisciplineRequestedData> {
        // Each invocation calls the repository again; nothing is cached here.
        return repository.fetchDiscipline(
            badgeId = badgeId,
            leaderboardId = leaderboardId,
            disciplineId = disciplineId
        )
    }
}
