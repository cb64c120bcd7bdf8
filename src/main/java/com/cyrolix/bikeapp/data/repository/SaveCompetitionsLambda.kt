/*
 * Passes only the competitions field of a CompetitionsData to competitionDao.replaceAll. The call
 * suspends, and no other field is read.
 */
package com.cyrolix.bikeapp.data.repository

@kotlin.jvm.JvmInline
internal value class SaveCompetitionsLambda(private val repository: GameRepository) {
    suspend operator fun invoke(data: GameRepository.CompetitionsData) =
        repository.competitionDao.replaceAll(data.competitions)
}
