/*
 * Builds the NavDirections that leave the challenges screen: a detail action carrying the
 * challenge id and a rules action with no arguments. The private constructor leaves the companion
 * functions as the only entry points.
 */
package com.cyrolix.bikeapp.ui.games.challenges

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolix.ucdublin.R

class ChallengesFragmentDirections private constructor() {
  // Navigates to the detail screen, passing the challenge id as "challengeId"
  private data class ActionChallengeDetail(
    val challengeId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionChallengeDetail

    /**
     * Builds a fresh Bundle on each call, so callers never share argument state.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("challengeId", this.challengeId)
      return result
    }
  }

  companion object {
    fun actionChallengeDetail(challengeId: String): NavDirections =
      ActionChallengeDetail(challengeId)

    fun actionChallengeRules(): NavDirections =
      ActionOnlyNavDirections(R.id.actionChallengeRules)
  }
}
