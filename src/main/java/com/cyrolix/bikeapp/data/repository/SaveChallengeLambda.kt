/*
 * Stores one challenge through the repository's challengeDao.insert. The suspend invoke returns
 * whatever insert returns.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Challenge

@kotlin.jvm.JvmInline
internal value class SaveChallengeLambda(private val repository: GameRepository) {
    suspend operator fun invoke(challenge: Challenge) = repository.challengeDao.insert(challenge)
}
