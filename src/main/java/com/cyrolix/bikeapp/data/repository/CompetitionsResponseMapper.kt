/*
 * Turns a network response carrying competitions into competitions data with states generated by
 * the repository.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.core.data.model.Competition
import retrofit2.Response

internal class CompetitionsResponseMapper(private val repository: GameRepository) : suspend (Response<List<Competition>>) -> GameRepository.CompetitionsData? {

    override suspend fun invoke(response: Response<List<Competition>>): GameRepository.CompetitionsData? {
        // A missing body, as Retrofit gives for an unsuccessful response, yields null rather than
        // data, so callers must handle null.
        val competitions = response.body() ?: return null
        return GameRepository.CompetitionsData(
            competitions = competitions,
            states = repository.generateCompetitionStates(competitions)
        )
    }
}
