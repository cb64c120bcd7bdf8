/*
 * Holds the arguments of the discipline screen and rebuilds them from a Bundle. userId and badgeId
 * are mandatory, and fromBundle throws IllegalArgumentException when either is absent or null. The
 * leaderboard id, discipline id and username become null when their key is missing. The priority
 * defaults to 0.
 */
package com.cyrolix.bikeapp.ui.games.disciplines

import android.os.Bundle

import androidx.navigation.NavArgs

data class DisciplineFragmentArgs(
    val userId: String,
    val badgeId: String,
    val leaderboardId: String? = null,
    val disciplineId: String? = null,
    val priority: Int = 0,
    val username: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DisciplineFragmentArgs {
            // The class loader is set so that any values the bundle unparcels resolve against this
            // class's loader.
            bundle.classLoader = DisciplineFragmentArgs::class.java.classLoader
            // A required argument fails in two ways: a missing key and a key mapped to null both
            // throw.
            val __userId : String?
            if (bundle.containsKey("userId")) {
                __userId = bundle.getString("userId")
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            val __badgeId : String?
            if (bundle.containsKey("badgeId")) {
                __badgeId = bundle.getString("badgeId")
                if (__badgeId == null) {
                    throw IllegalArgumentException("Argument \"badgeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"badgeId\" is missing and does not have an android:defaultValue")
            }
            // For optional strings, a missing key and a stored null give the same result, which is
            // null.
            val __leaderboardId : String?
            if (bundle.containsKey("leaderboardId")) {
                __leaderboardId = bundle.getString("leaderboardId")
            } else {
                __leaderboardId = null
            }
            val __disciplineId : String?
            if (bundle.containsKey("disciplineId")) {
                __disciplineId = bundle.getString("disciplineId")
            } else {
                __disciplineId = null
            }
            val __priority : Int
            // The key check keeps a missing priority at 0. getInt would also return 0 for a
            // missing key, so the outcome is the same either way.
            if (bundle.containsKey("priority")) {
                __priority = bundle.getInt("priority")
            } else {
                __priority = 0
            }
            val __username : String?
            if (bundle.containsKey("username")) {
                __username = bundle.getString("username")
            } else {
                __username = null
            }
            // The values are passed by position, so their order must follow the constructor's
            // parameter order.
            return DisciplineFragmentArgs(__userId, __badgeId, __leaderboardId, __disciplineId, __priority, __username)
        }
    }
}
