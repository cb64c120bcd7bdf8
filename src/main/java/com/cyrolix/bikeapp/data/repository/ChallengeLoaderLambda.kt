/*
 * Loads one challenge by id through the repository's challengeDao. The id is fixed when the object
 * is built.
 */
package com.cyrolix.bikeapp.data.repository

internal class ChallengeLoaderLambda(
    private val repository: GameRepository,
    private val challengeId: String,
) {
    operator fun invoke() = repository.challengeDao.load(challengeId)
}
