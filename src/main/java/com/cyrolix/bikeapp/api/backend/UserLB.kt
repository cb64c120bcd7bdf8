/*
 * One user's leaderboard entry. It offers position and value as locale-formatted text and has a
 * DiffUtil callback for list adapters. The number format is looked up from the default locale on
 * every read, so the text follows locale changes.
 */
package com.cyrolix.bikeapp.api.backend

import androidx.recyclerview.widget.DiffUtil
import java.text.NumberFormat
import java.util.Locale

class UserLB(
    val position: Int,
    val uid: String,
    val nickname: String?,
    val value: Int,
    val hero: Boolean,
    val level: Int
) {

    /**
     * Adds a period after the grouped number. For example, position 1234 reads "1,234." in an
     * English locale.
     */
    val formattedPosition: String
        get() = NumberFormat.getNumberInstance(Locale.getDefault()).format(position) + "."

    val formattedValue: String
        get() = NumberFormat.getNumberInstance(Locale.getDefault()).format(value)


    override fun toString(): String {
        return "UserLB{" +
                "position=" + position +
                ", uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", value=" + value +
                ", hero=" + hero +
                ", level=" + level +
                '}'
    }

    companion object {
        /**
         * Exposed as a plain static field, so Java callers reach it without going through
         * Companion.
         */
        @JvmField
        val diffCallback: DiffUtil.ItemCallback<UserLB> =
            object : DiffUtil.ItemCallback<UserLB>() {
                override fun areItemsTheSame(
                    oldItem: UserLB,
                    newItem: UserLB
                ): Boolean {
                    // Items are matched by uid only, so a user whose position changes still counts
                    // as the same item.
                    return oldItem.uid == newItem.uid
                }

                override fun areContentsTheSame(
                    oldItem: UserLB,
                    newItem: UserLB
                ): Boolean {
                    // Returning false means DiffUtil treats every matched pair as changed, so each
                    // matching row is rebound on every list update.
                    return false
                }
            }
    }
}
