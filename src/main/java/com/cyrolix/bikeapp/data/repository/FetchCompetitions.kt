/*
 * Requests the competition list from the user API as a suspend call, passing a token that
 * RepositoryUtils obtains from the repository's auth provider.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.utils.RepositoryUtils
import retrofit2.Response

internal class FetchCompetitions(private val repository: GameRepository) : suspend () -> Response<List<Competition>> {

    override suspend operator fun invoke(): Response<List<Competition>> {
        return repository.userApi.getCompetitions(
            RepositoryUtils.getToken(
                repository.authProvider
            )
        )
    }
}
