/*
 * Asks the repository's userApi for one challenge's detail. It sends the stored id and a token
 * from RepositoryUtils.getToken.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.utils.RepositoryUtils

internal class FetchChallengeDetailLambda(
    private val repository: GameRepository,
    private val challengeId: String,
) {
    /**
     * The token is fetched on each invoke, not when the object is built.
     */
    suspend operator fun invoke() =
        repository.userApi.getChallengeDetail(
            challengeId,
            RepositoryUtils.getToken(repository.authProvider)
        )
}
