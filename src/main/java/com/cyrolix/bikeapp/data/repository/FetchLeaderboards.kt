/*
 * Fetches leaderboards for the stored period and people, passing a token taken from the
 * repository's auth provider on each call.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.utils.RepositoryUtils

internal class FetchLeaderboards(
    private val repository: GameRepository,
    private val period: String,
    private val people: String,
) {
    suspend operator fun invoke() = repository.userApi.getLeaderboards(period, people, RepositoryUtils.getToken(repository.authProvider))
}
