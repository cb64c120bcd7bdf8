/*
 * Declares no navigation actions from the leaderboards screen; the private constructor prevents
 * any instance.
 */
package com.cyrolix.bikeapp.ui.games.ranking

public class LeaderboardsFragmentDirections private constructor() {
  public companion object
}
