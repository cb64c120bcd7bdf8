package com.cyrolix.bikeapp.ui.games.ranking

import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver

/** Reloads the leaderboards once the network becomes available. */
class LeaderboardsNetworkListener(private val fragment: LeaderboardsFragment) : NetworkStateReceiver.NetworkListener {

    /**
     * Uses the default reload, so cached data may be served.
     */
    override fun onNetworkAvailable() {
        fragment.reload()
    }
}
