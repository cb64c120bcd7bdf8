/*
 * Holds the optional reportId and query navigation arguments and rebuilds them from a Bundle. A
 * key that is absent from the bundle leaves its field null.
 */
package com.cyrolix.bikeapp.ui.main.explore

import android.os.Bundle
import androidx.navigation.NavArgs

data class ExploreFragmentArgs(
    val reportId: String? = null,
    val query: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExploreFragmentArgs {
            // Sets the class loader before any value is read, so the bundle unpacks with this
            // class's loader.
            bundle.setClassLoader(ExploreFragmentArgs::class.java.classLoader)
            return ExploreFragmentArgs(
                reportId = if (bundle.containsKey("reportId")) bundle.getString("reportId") else null,
                query = if (bundle.containsKey("query")) bundle.getString("query") else null
            )
        }
    }
}
