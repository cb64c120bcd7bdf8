/*
 * Suspending callable that delegates straight to the repository's games-data fetch.
 */
package com.cyrolix.bikeapp.data.repository

class FetchGamesDataCall(private val repository: GameRepository) {
    suspend operator fun invoke() = repository.fetchGamesData()
}
