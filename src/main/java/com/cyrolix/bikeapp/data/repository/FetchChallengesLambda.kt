/*
 * Asks userApi for the challenge list. Each invoke passes a token fetched fresh from the
 * repository's authProvider through RepositoryUtils.getToken.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.utils.RepositoryUtils

@kotlin.jvm.JvmInline
internal value class FetchChallengesLambda(private val repository: GameRepository) {
    suspend operator fun invoke() =
        repository.userApi.getChallenges(RepositoryUtils.getToken(repository.authProvider))
}
