/*
 * Handles a challenge tap by building the challenge-detail action from the tapped challenge id and
 * navigating the fragment's main navigation controller to it.
 */
package com.cyrolix.bikeapp.ui.games

import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.ui.games.challenges.ChallengeSectionAdapter

class GamesChallengeClickListener(
    private val fragment: GamesFragment,
) : ChallengeSectionAdapter.ChallengeClickListener {
    override fun onChallengeClick(challengeId: String) {
        val action = MainGraphDirections.actionChallengeDetail(challengeId)
        fragment.findMainNavController()
            .navigate(action)
    }
}
