/*
 * Holds the dialog's single openIntent argument and rebuilds it from a fragment arguments Bundle.
 */
package com.cyrolix.bikeapp.ui.ride.choice.gpx

import android.os.Bundle
import androidx.navigation.NavArgs

data class GpxDownloadFragmentArgs(
    val openIntent: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GpxDownloadFragmentArgs {
            bundle.setClassLoader(GpxDownloadFragmentArgs::class.java.classLoader)
            val __openIntent : Boolean
            // A missing key gives false, the same value as the constructor default.
            if (bundle.containsKey("openIntent")) {
                __openIntent = bundle.getBoolean("openIntent")
            } else {
                __openIntent = false
            }
            return GpxDownloadFragmentArgs(__openIntent)
        }
    }
}
