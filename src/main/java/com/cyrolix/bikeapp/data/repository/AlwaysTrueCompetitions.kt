/*
 * Predicate that accepts any competition data, null included, always returning true.
 */
package com.cyrolix.bikeapp.data.repository

internal class AlwaysTrueCompetitions : (GameRepository.CompetitionsData?) -> Boolean {

    override fun invoke(p1: GameRepository.CompetitionsData?): Boolean {
        return true
    }
}
