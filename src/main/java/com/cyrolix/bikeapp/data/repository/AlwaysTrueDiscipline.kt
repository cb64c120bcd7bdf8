/*
 * Predicate accepting any discipline data, null included, by returning true.
 */
package com.cyrolix.bikeapp.data.repository

internal class AlwaysTrueDiscipline : (GameRepository.DisciplineData?) -> Boolean {

    override fun invoke(p1: GameRepository.DisciplineData?): Boolean {
        return true
    }
}
