/*
 * Turns a network-available callback into a reload of one of two fragment types. Each constructor
 * stores the fragment with an integer tag, and onNetworkAvailable casts the target back by that
 * tag and calls its reload.
 */
package com.cyrolix.bikeapp.ui.games.disciplines

import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.ui.games.challenges.detail.ChallengeDetailFragment

/* Reloads the wrapped fragment once the network becomes available again. */
class ReloadOnNetworkAvailableListener : NetworkStateReceiver.NetworkListener {
    /**
     * 0 marks a DisciplinesFragment and 1 a ChallengeDetailFragment.
     */
    val classId: Int
    val target: Any

    constructor(fragment: ChallengeDetailFragment) {
        this.classId = 1
        this.target = fragment
    }

    constructor(fragment: DisciplinesFragment) {
        this.classId = 0
        this.target = fragment
    }

    override fun onNetworkAvailable() {
        when (this.classId) {
            0 -> {
                val disciplinesFragment = this.target as DisciplinesFragment
                disciplinesFragment.reload()
            }
            else -> {
                val challengeDetailFragment = this.target as ChallengeDetailFragment
                challengeDetailFragment.reload()
            }
        }
    }
}
