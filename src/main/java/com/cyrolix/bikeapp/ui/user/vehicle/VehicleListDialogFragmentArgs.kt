/*
 * Carries the vehicle list dialog's single `select` flag and rebuilds it from a Bundle, using
 * false when the key is absent.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.os.Bundle
import androidx.navigation.NavArgs

data class VehicleListDialogFragmentArgs(
    val select: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VehicleListDialogFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel its values.
            bundle.classLoader = VehicleListDialogFragmentArgs::class.java.classLoader
            val select : Boolean
            if (bundle.containsKey("select")) {
                select = bundle.getBoolean("select")
            } else {
                select = false
            }
            return VehicleListDialogFragmentArgs(select)
        }
    }
}
