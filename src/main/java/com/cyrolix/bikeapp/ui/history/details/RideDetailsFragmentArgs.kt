/*
 * Rebuilds the ride-details screen argument from a Bundle, falling back to header id 0 when the
 * key is absent.
 */
package com.cyrolix.bikeapp.ui.history.details

import android.os.Bundle
import androidx.navigation.NavArgs

data class RideDetailsFragmentArgs(
    val headerId: Long = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RideDetailsFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = RideDetailsFragmentArgs::class.java.classLoader
            val __headerId : Long
            if (bundle.containsKey("headerId")) {
                __headerId = bundle.getLong("headerId")
            } else {
                __headerId = 0
            }
            return RideDetailsFragmentArgs(__headerId)
        }
    }
}
