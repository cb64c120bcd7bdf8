/*
 * Carries the leaderboards screen's navigation arguments and rebuilds them from a Bundle by
 * reading the optional "filters" entry.
 */
package com.cyrolix.bikeapp.ui.games.ranking

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs

import com.cyrolix.bikeapp.data.model.Leaderboard

import java.io.Serializable

/**
 * filters defaults to null, so the screen can open without any filter.
 */
public data class LeaderboardsFragmentArgs(
  public val filters: Leaderboard.LeaderboardFilters? = null
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LeaderboardsFragmentArgs {
      // Setting the class loader lets Parcelable or Serializable values be restored with the app's
      // classes.
      bundle.setClassLoader(LeaderboardsFragmentArgs::class.java.getClassLoader())
      val __filters : Leaderboard.LeaderboardFilters?
      if (bundle.containsKey("filters")) {
        // Only types that can be stored in a Bundle are accepted; any other type raises
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(Leaderboard.LeaderboardFilters::class.java) ||
            Serializable::class.java.isAssignableFrom(Leaderboard.LeaderboardFilters::class.java)) {
          // If the key is present with a null value, filters is null.
          __filters = bundle.get("filters") as Leaderboard.LeaderboardFilters?
        } else {
          throw UnsupportedOperationException(Leaderboard.LeaderboardFilters::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key gives null, the same as the default.
        __filters = null
      }
      return LeaderboardsFragmentArgs(__filters)
    }
  }
}
