/*
 * Holds the three navigation arguments of the ride detail screen and rebuilds them from a Bundle,
 * treating any absent key as its constructor default. Equality and hashing cover all three fields
 * in the same order, so equal instances always hash alike.
 */
package com.cyrolix.bikeapp.ui.history

import android.os.Bundle
import androidx.navigation.NavArgs

class RideDetailFragmentArgs(
    val headerId: Long = 0L,
    val postTrip: Boolean = false,
    val shouldReportTrackFinish: Boolean = false
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RideDetailFragmentArgs) return false
        if (headerId != other.headerId) return false
        if (postTrip != other.postTrip) return false
        if (shouldReportTrackFinish != other.shouldReportTrackFinish) return false
        return true
    }

    /**
     * Folds the fields with factor 31; for example headerId 5, postTrip true and
     * shouldReportTrackFinish false give 5, then 31 × 5 + 1 = 156, then 31 × 156 + 0 = 4836.
     */
    override fun hashCode(): Int {
        var result = headerId.hashCode()
        result = 31 * result + (if (postTrip) 1 else 0)
        result = 31 * result + (if (shouldReportTrackFinish) 1 else 0)
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("RideDetailFragmentArgs(")
        sb.append("headerId=")
        sb.append(headerId)
        sb.append(", ")
        sb.append("postTrip=")
        sb.append(postTrip)
        sb.append(", ")
        sb.append("shouldReportTrackFinish=")
        sb.append(shouldReportTrackFinish)
        sb.append(")")
        return sb.toString()
    }

    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): RideDetailFragmentArgs {
            bundle.classLoader = RideDetailFragmentArgs::class.java.classLoader
            // Each key falls back to 0L or false when missing, matching the constructor defaults,
            // so an empty bundle yields RideDetailFragmentArgs(0, false, false) rather than
            // failing.
            val __result =
                RideDetailFragmentArgs(if (bundle.containsKey("headerId")) bundle.getLong("headerId") else 0L,
                    if (bundle.containsKey("postTrip")) bundle.getBoolean("postTrip") else false,
                    if (bundle.containsKey("shouldReportTrackFinish")) bundle.getBoolean("shouldReportTrackFinish") else false)
            return __result
        }
    }
}
