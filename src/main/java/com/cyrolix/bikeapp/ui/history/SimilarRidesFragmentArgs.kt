/*
 * Holds the one required navigation argument, the ride header id, and rebuilds it from a Bundle.
 */
package com.cyrolix.bikeapp.ui.history

import android.os.Bundle
import androidx.navigation.NavArgs

data class SimilarRidesFragmentArgs(
    val rideHeaderId: Long
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SimilarRidesFragmentArgs {
            bundle.classLoader = SimilarRidesFragmentArgs::class.java.classLoader
            val __rideHeaderId : Long
            // The key is checked first because getLong returns 0 for a missing key, which would
            // look like a real id of 0.
            if (bundle.containsKey("rideHeaderId")) {
                __rideHeaderId = bundle.getLong("rideHeaderId")
            } else {
                throw IllegalArgumentException("Required argument \"rideHeaderId\" is missing and does not have an android:defaultValue")
            }
            return SimilarRidesFragmentArgs(__rideHeaderId)
        }
    }
}
