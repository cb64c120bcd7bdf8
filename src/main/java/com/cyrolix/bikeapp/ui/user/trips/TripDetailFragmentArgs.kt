/*
 * Builds a typed holder from a navigation Bundle's tripId. It checks containsKey first because
 * getLong would quietly return 0 for a missing key, so a missing argument throws
 * IllegalArgumentException instead.
 */
package com.cyrolix.bikeapp.ui.user.trips

import android.os.Bundle
import androidx.navigation.NavArgs

data class TripDetailFragmentArgs(
    val tripId: Long,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TripDetailFragmentArgs {
            bundle.setClassLoader(TripDetailFragmentArgs::class.java.classLoader)
            val __tripId : Long
            if (bundle.containsKey("tripId")) {
                __tripId = bundle.getLong("tripId")
            } else {
                throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            }
            return TripDetailFragmentArgs(__tripId)
        }
    }
}
