/*
 * Holds the navigation arguments for TripsTabFragment and rebuilds them from a Bundle.
 */
package com.cyrolix.bikeapp.ui.user.trips

import android.os.Bundle
import androidx.navigation.NavArgs

data class TripsTabFragmentArgs(
    val isTab: Boolean = true,
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): TripsTabFragmentArgs {
            bundle.classLoader = TripsTabFragmentArgs::class.java.classLoader
            val __isTab : Boolean
            // A missing key falls back to true, the same as the constructor default, so an empty
            // bundle gives a tab instance.
            if (bundle.containsKey("isTab")) {
                __isTab = bundle.getBoolean("isTab")
            } else {
                __isTab = true
            }
            return TripsTabFragmentArgs(__isTab)
        }
    }
}
