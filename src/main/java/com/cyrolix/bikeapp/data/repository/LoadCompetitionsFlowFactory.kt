/*
 * Creates a flow of competitions data from the DAO's stored competitions, mapping each emitted
 * list through the repository's state generation.
 */
package com.cyrolix.bikeapp.data.repository

import kotlinx.coroutines.flow.Flow

internal class LoadCompetitionsFlowFactory(private val repository: GameRepository) : () -> Flow<GameRepository.CompetitionsData?> {

    override fun invoke(): Flow<GameRepository.CompetitionsData?> {
        return CompetitionsMapFlow(
            source = repository.competitionDao.loadAll(),
            repository = repository
        )
    }
}
