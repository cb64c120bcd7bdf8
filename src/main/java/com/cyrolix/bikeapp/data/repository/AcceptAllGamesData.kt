/*
 * Predicate that accepts every GamesData value, always returning true regardless of content.
 */
package com.cyrolix.bikeapp.data.repository

class AcceptAllGamesData(force: Boolean) {
    operator fun invoke(data: GameRepository.GamesData) = true
}
