/*
 * Wraps a downstream collector so that each competition list it receives is paired with states the
 * repository derives from that list, then emitted as competitions data.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.core.data.model.Competition
import kotlinx.coroutines.flow.FlowCollector

internal class CompetitionsMapCollector(
    private val collector: FlowCollector<GameRepository.CompetitionsData>,
    private val repository: GameRepository
) : FlowCollector<List<Competition>> {

    /**
     * States are generated again for every emitted list.
     */
    override suspend fun emit(value: List<Competition>) {
        collector.emit(
            GameRepository.CompetitionsData(
                competitions = value,
                states = repository.generateCompetitionStates(value)
            )
        )
    }
}
