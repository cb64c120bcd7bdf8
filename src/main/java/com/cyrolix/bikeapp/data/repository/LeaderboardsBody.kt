/*
 * Pulls the leaderboard list out of a Retrofit response, giving null when there is no body.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Leaderboard

import retrofit2.Response

internal class LeaderboardsBody {
    suspend operator fun invoke(response: Response<List<Leaderboard>>) = response.body()
}
