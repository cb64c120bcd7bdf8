/*
 * Handles a discipline tap by navigating the main navigation controller to the discipline detail
 * screen, passing the current user id with the badge, leaderboard, name and badge-place values
 * from the tap.
 */
package com.cyrolix.bikeapp.ui.games

import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineAdapter

class GamesDisciplineClickListener(
    private val fragment: GamesFragment,
) : DisciplineAdapter.DisciplineClickListener {
    override fun onDisciplineClick(
        badgeId: String,
        leaderboardId: String,
        disciplineName: String?,
        badgePlaces: Int,
    ) {
        // When there is no user id, the tap does nothing.
        fragment.authProvider.uid?.let {
            val action = MainGraphDirections
                .actionDisciplineDetail(
                    it,
                    badgeId,
                    leaderboardId,
                    disciplineName,
                    badgePlaces,
                )
            fragment.findMainNavController()
                .navigate(action)
        }
    }
}
