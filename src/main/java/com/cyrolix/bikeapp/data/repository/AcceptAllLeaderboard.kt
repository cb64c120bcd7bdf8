/*
 * Predicate that returns true for any leaderboard, accepting each one unconditionally.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Leaderboard

class AcceptAllLeaderboard(force: Boolean) {
    operator fun invoke(leaderboard: Leaderboard) = true
}
