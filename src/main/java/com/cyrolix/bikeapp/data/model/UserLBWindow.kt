/*
 * Leaderboard slice filled from JSON through Gson annotations, with equality and hashing
 * hand-written over the same three fields.
 */
package com.cyrolix.bikeapp.data.model

import com.google.gson.annotations.SerializedName
import com.cyrolix.bikeapp.api.backend.UserLB

class UserLBWindow {
    /**
     * The JSON key "leaderboardSize" maps onto totalCount.
     */
    @SerializedName("leaderboardSize")
    val totalCount = 0
    /**
     * Private with no accessor, so it appears only in equals, hashCode and toString.
     */
    private val fromIndex = 0
    val users: List<UserLB> = emptyList()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserLBWindow) return false
        val that = other
        if (totalCount != that.totalCount) return false
        if (fromIndex != that.fromIndex) return false
        return if (users != that.users) false else true
    }

    /**
     * Same fields as equals, so equal windows hash equally; totalCount 2, fromIndex 1 gives
     * (31*2+1)*31 = 1953 plus the users hash.
     */
    override fun hashCode(): Int {
        var result = totalCount
        result = 31 * result + fromIndex
        result = 31 * result + users.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserLBWindow(totalCount=$totalCount, fromIndex=$fromIndex, users=$users)"
    }
}
