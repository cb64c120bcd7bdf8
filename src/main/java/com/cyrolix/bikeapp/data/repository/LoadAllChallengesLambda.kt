/*
 * Loads every stored challenge through challengeDao.loadAll. It takes no arguments and does not
 * suspend.
 */
package com.cyrolix.bikeapp.data.repository

@kotlin.jvm.JvmInline
internal value class LoadAllChallengesLambda(private val repository: GameRepository) {
    operator fun invoke() = repository.challengeDao.loadAll()
}
