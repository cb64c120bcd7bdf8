/*
 * Maps a discipline response body into discipline data, building the badge from the body's user
 * badge plus the user id and priority held by the mapper.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.persistence.model.Badge
import retrofit2.Response

internal class DisciplineResponseMapper(
    private val userId: String,
    private val priority: Int
) : suspend (Response<GameRepository.DisciplineRequestedData>) -> GameRepository.DisciplineData? {

    override suspend fun invoke(response: Response<GameRepository.DisciplineRequestedData>): GameRepository.DisciplineData? {
        // A null body, such as Retrofit returns for an unsuccessful response, gives null instead
        // of throwing.
        val body = response.body() ?: return null
        return GameRepository.DisciplineData(
            badge = Badge(
                userBadge = body.userBadge,
                userId = userId,
                priority = priority
            ),
            leaderboard = body.leaderboard,
            challenges = body.challenges
        )
    }
}
