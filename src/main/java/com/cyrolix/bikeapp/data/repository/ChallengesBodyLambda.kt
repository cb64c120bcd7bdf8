/*
 * Suspend callable that takes the list body out of a Retrofit challenges response.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Challenge
import retrofit2.Response

internal class ChallengesBodyLambda {
    /**
     * Null when the response is unsuccessful, so an error response never yields an empty list.
     */
    suspend operator fun invoke(it: Response<List<Challenge>>) = it.body()
}
