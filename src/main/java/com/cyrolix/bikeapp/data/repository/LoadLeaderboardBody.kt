/*
 * Unwraps a single leaderboard from a Retrofit response, giving null when no body is present.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Leaderboard

import retrofit2.Response

internal class LoadLeaderboardBody {
    suspend operator fun invoke(response: Response<Leaderboard>) = response.body()
}
