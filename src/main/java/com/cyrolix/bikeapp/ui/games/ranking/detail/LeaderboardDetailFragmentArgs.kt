/*
 * Carries the navigation arguments for the leaderboard detail screen: a required leaderboard id
 * and optional filters. toBundle writes them under the keys "leaderboardId" and "filters", and
 * fromBundle reads those same keys, so the two methods must stay in step. At run time, reflection
 * checks which of Parcelable or Serializable LeaderboardFilters implements, and the filters are
 * stored in that form. equals and hashCode both use the two fields, so equal args always hash
 * alike.
 */
package com.cyrolix.bikeapp.ui.games.ranking.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cyrolix.bikeapp.data.model.Leaderboard
import java.io.Serializable

class LeaderboardDetailFragmentArgs(
    val leaderboardId: String,
    val filters: Leaderboard.LeaderboardFilters? = null
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("leaderboardId", this.leaderboardId)
        // If LeaderboardFilters implements neither interface, no filters key is written.
        // fromBundle then sees the key as absent and returns null filters.
        if (Parcelable::class.java.isAssignableFrom(Leaderboard.LeaderboardFilters::class.java)) {
            result.putParcelable("filters", this.filters as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Leaderboard.LeaderboardFilters::class.java)) {
            result.putSerializable("filters", this.filters as Serializable?)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaderboardDetailFragmentArgs) return false

        if (leaderboardId != other.leaderboardId) return false
        if (filters != other.filters) return false

        return true
    }

    override fun hashCode(): Int {
        var result = leaderboardId.hashCode()
        // Null filters contribute 0, so args with no filters hash to leaderboardId.hashCode() *
        // 31.
        result = 31 * result + (filters?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LeaderboardDetailFragmentArgs(leaderboardId=$leaderboardId, filters=$filters)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LeaderboardDetailFragmentArgs {
            // The class loader is set before any read so the Bundle can unmarshal the app's own
            // filters class.
            bundle.classLoader = LeaderboardDetailFragmentArgs::class.java.classLoader
            val __leaderboardId : String?
            if (bundle.containsKey("leaderboardId")) {
                __leaderboardId = bundle.getString("leaderboardId")
                // A key that is present but null is rejected just as a missing key is.
                if (__leaderboardId == null) {
                    throw IllegalArgumentException("Argument \"leaderboardId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"leaderboardId\" is missing and does not have an android:defaultValue")
            }
            val __filters : Leaderboard.LeaderboardFilters?
            if (bundle.containsKey("filters")) {
                if (Parcelable::class.java.isAssignableFrom(Leaderboard.LeaderboardFilters::class.java) || Serializable::class.java.isAssignableFrom(Leaderboard.LeaderboardFilters::class.java)) {
                    // bundle.get returns whatever object was stored under the key, and the cast
                    // throws if that object is of another type.
                    __filters = bundle.get("filters") as Leaderboard.LeaderboardFilters?
                } else {
                    // This branch throws only when the key exists but the class implements neither
                    // interface.
                    throw UnsupportedOperationException(Leaderboard.LeaderboardFilters::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key yields null, which matches the constructor's default.
                __filters = null
            }
            return LeaderboardDetailFragmentArgs(__leaderboardId, __filters)
        }
    }
}
