/*
 * Orders leaderboard users by their value field, smallest first, for sorting.
 */
package com.cyrolix.bikeapp.ui.games.challenges.detail

import com.cyrolix.bikeapp.api.backend.UserLB

object UserLbValueComparator : Comparator<UserLB> {
    override fun compare(lb1: UserLB, lb2: UserLB) = lb1.value.compareTo(lb2.value)
}
