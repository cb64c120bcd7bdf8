/*
 * Turns the dialog's argument Bundle into a typed holder for the setupPlanner flag.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.os.Bundle
import androidx.navigation.NavArgs

data class VehicleTypeSelectorFragmentArgs(val setupPlanner: Boolean = true) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VehicleTypeSelectorFragmentArgs {
            bundle.classLoader = VehicleTypeSelectorFragmentArgs::class.java.classLoader
            val __setupPlanner : Boolean
            // A missing key falls back to true, matching the constructor default.
            if (bundle.containsKey("setupPlanner")) {
                __setupPlanner = bundle.getBoolean("setupPlanner")
            } else {
                __setupPlanner = true
            }
            return VehicleTypeSelectorFragmentArgs(__setupPlanner)
        }
    }
}
