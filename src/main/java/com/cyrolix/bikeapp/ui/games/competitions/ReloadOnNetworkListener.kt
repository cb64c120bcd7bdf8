/*
 * When the network comes back, asks the fragment's view model to reload the competitions, with the
 * same argument the fragment uses for its first load.
 */
package com.cyrolix.bikeapp.ui.games.competitions

import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver

class ReloadOnNetworkListener(private val fragment: CompetitionsFragment) : NetworkStateReceiver.NetworkListener {

    override fun onNetworkAvailable() {
        fragment.viewModel.reloadCompetitionResource(false)
    }
}
