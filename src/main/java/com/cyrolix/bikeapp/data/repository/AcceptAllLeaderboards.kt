/*
 * Returns true for any leaderboard list passed in, including an empty one.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Leaderboard

internal class AcceptAllLeaderboards(refresh: Boolean) {
    operator fun invoke(leaderboards: List<Leaderboard>) = true
}
