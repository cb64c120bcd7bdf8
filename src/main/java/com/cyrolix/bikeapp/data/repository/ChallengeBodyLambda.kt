/*
 * Suspend callable that takes the body out of a Retrofit Challenge response.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Challenge
import retrofit2.Response

internal class ChallengeBodyLambda {
    /**
     * Retrofit gives a null body when the response is unsuccessful, so callers must handle null.
     */
    suspend operator fun invoke(it: Response<Challenge>) = it.body()
}
