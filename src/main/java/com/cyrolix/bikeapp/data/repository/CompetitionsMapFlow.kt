/*
 * Cold flow that maps a competition-list source into competitions data; collecting it collects the
 * source through a mapping collector, so nothing runs until collect is called.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.core.data.model.Competition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CompetitionsMapFlow(
    private val source: Flow<List<Competition>>,
    private val repository: GameRepository
) : Flow<GameRepository.CompetitionsData> {

    override suspend fun collect(collector: FlowCollector<GameRepository.CompetitionsData>) {
        source.collect(CompetitionsMapCollector(collector, repository))
    }
}
