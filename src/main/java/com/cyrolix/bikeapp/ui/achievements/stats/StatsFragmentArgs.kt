/*
 * Rebuilds StatsFragmentArgs from a navigation argument Bundle by reading the hideToolbar flag,
 * and uses false when the key is absent.
 */
package com.cyrolix.bikeapp.ui.achievements.stats

import android.os.Bundle
import androidx.navigation.NavArgs

data class StatsFragmentArgs(val hideToolbar: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StatsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = StatsFragmentArgs::class.java.classLoader
            val __hideToolbar: Boolean
            if (bundle.containsKey("hideToolbar")) {
                __hideToolbar = bundle.getBoolean("hideToolbar")
            } else {
                __hideToolbar = false
            }
            return StatsFragmentArgs(__hideToolbar)
        }
    }
}
