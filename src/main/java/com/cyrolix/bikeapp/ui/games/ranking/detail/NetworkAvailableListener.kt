/*
 * Relays network-available callbacks to a LeaderboardDetailFragment by calling its reload, which
 * leaves skipCache at its default of false.
 */
package com.cyrolix.bikeapp.ui.games.ranking.detail

import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver

class NetworkAvailableListener(
   context: LeaderboardDetailFragment
) : NetworkStateReceiver.NetworkListener, RankingUserAdapter.UserClickListener {

   val fragment = context

   override fun onNetworkAvailable() {
      fragment.reload()
   }
}
