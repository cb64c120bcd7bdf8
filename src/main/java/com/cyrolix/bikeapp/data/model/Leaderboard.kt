/*
 * Describes one leaderboard: its metadata, the current user's entry, milestone entries and
 * discipline, with a nested filter type chosen by people and period. Leaderboard itself keeps
 * reference equality, while LeaderboardFilters compares by value and is Parcelable, storing each
 * enum by constant name and rebuilding it with enumValueOf.
 */
package com.cyrolix.bikeapp.data.model

import android.os.Parcel
import android.os.Parcelable
import com.cyrolix.bikeapp.api.backend.UserLB
import com.cyrolix.bikeapp.core.data.model.Discipline
import com.cyrolix.bikeapp.pojos.LeaderboardPeople
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod

class Leaderboard(
    val id: String,
    val user: UserLB?,
    val milestones: List<UserLB>?,
    val leaderboardSize: Int?,
    val icon: String?,
    val name: String?,
    val unit: String?,
    val discipline: Discipline,
    val heroOnly: Boolean,
) {
    private val topN: List<UserLB>? = null
    private val userNeighborhood: List<UserLB>? = null

    /**
     * Text fields are wrapped in single quotes, and null values print as the word null.
     */
    override fun toString(): String {
        return "Leaderboard{" +
            "id='" + id + '\'' +
            ", topN=" + topN +
            ", user=" + user +
            ", userNeighborhood=" + userNeighborhood +
            ", milestones=" + milestones +
            ", leaderboardSize=" + leaderboardSize +
            ", icon='" + icon + '\'' +
            ", name='" + name + '\'' +
            ", unit='" + unit + '\'' +
            ", discipline=" + discipline +
            '}'
    }

    class LeaderboardFilters(
        val people: LeaderboardPeople,
        val period: LeaderboardPeriod,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LeaderboardFilters) return false
            if (people != other.people) return false
            return period == other.period
        }

        /**
         * Uses the same two fields as equals with the usual multiply-by-31 mix, so equal filters
         * hash alike.
         */
        override fun hashCode(): Int {
            var result = people.hashCode()
            result = 31 * result + period.hashCode()
            return result
        }

        override fun toString(): String {
            return "LeaderboardFilters(people=$people, period=$period)"
        }

        /**
         * Writing constant names rather than ordinals keeps parcels readable if constants are
         * reordered, but renaming a constant breaks reading.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(people.name)
            dest.writeString(period.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LeaderboardFilters> =
                object : Parcelable.Creator<LeaderboardFilters> {
                    // Reads people then period, matching the write order; a name with no matching
                    // constant makes enumValueOf throw IllegalArgumentException.
                    override fun createFromParcel(source: Parcel): LeaderboardFilters {
                        return LeaderboardFilters(
                            enumValueOf(source.readString()!!),
                            enumValueOf(source.readString()!!),
                        )
                    }

                    override fun newArray(size: Int): Array<LeaderboardFilters?> = arrayOfNulls(size)
                }
        }
    }
}
