/*
 * Serializable network model for a replanning request. It carries a response id, a plan id, an
 * optional track split into segments of locations, and an optional stickToPlan flag. Its toString
 * shortens the track for logging: each segment is reduced to its size and its two endpoints.
 */
package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.api.backend.tracks.TrackLocation
import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
class ReplanningInfo(
    val responseId: String,
    val planId: Int,
    val userTrack: List<List<TrackLocation>>? = null,
    val stickToPlan: Boolean? = null
) {
    /**
     * A null track and an empty track both produce "UserTrack:null". Otherwise each segment gets
     * its own line with its index and location count. A non-empty segment also shows the lat, lon
     * and timestamp of its first and last point. For example, segments of 3 and 0 points give "0:
     * 3 locations … -> …" and "1: 0 locations ".
     */
    private fun convertTrackToString(userTrack: List<List<TrackLocation>>?): String {
        val sb = StringBuilder("UserTrack:")
        if (userTrack.isNullOrEmpty()) {
            sb.append("null")
        } else {
            sb.append("\n")
            for (i in 0 until userTrack.size) {
                sb.append("$i: ")
                sb.append("${userTrack[i].size} locations ")
                if (userTrack[i].isNotEmpty()) {
                    sb.append("${userTrack[i][0].lat}, ${userTrack[i][0].lon} @ ${userTrack[i][0].timestamp} -> ")
                    sb.append("${userTrack[i][userTrack[i].size - 1].lat}, ${userTrack[i][userTrack[i].size - 1].lon} @ ${userTrack[i][userTrack[i].size - 1].timestamp}")
                }
                sb.append("\n")
            }
        }
        return sb.toString()
    }

    /**
     * In log output the stickToPlan value appears under the label strictlyReturnToPlan.
     */
    override fun toString(): String {
        return "ReplanningInfo{" +
            "responseId='" + responseId + '\''.toString() +
            ", planId=" + planId +
            ", userTrack=" + convertTrackToString(userTrack) +
            ", strictlyReturnToPlan=" + stickToPlan +
            '}'.toString()
    }
}
