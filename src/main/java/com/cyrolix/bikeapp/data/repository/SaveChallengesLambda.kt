/*
 * Hands a whole challenge list to challengeDao.upsertPreviewAll in one suspend call and returns
 * that call's result.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Challenge

@kotlin.jvm.JvmInline
internal value class SaveChallengesLambda(private val repository: GameRepository) {
    suspend operator fun invoke(list: List<Challenge>) =
        repository.challengeDao.upsertPreviewAll(list)
}
