/*
 * Carries ShareFragment's navigation argument, the ride header id, which fromBundle reads back and
 * sets to 0L when absent.
 */
package com.cyrolix.bikeapp.ui.history.share

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShareFragmentArgs(
    val headerId: Long = 0L,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareFragmentArgs {
            // Sets the bundle's class loader before any value is read.
            bundle.classLoader = ShareFragmentArgs::class.java.classLoader
            return ShareFragmentArgs(
                if (bundle.containsKey("headerId")) bundle.getLong("headerId") else 0L)
        }
    }
}
