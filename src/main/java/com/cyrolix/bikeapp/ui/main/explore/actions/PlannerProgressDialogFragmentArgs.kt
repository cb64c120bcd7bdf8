/*
 * Carries the progress dialog's single required status text and rebuilds it from a Bundle.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.os.Bundle

import androidx.navigation.NavArgs

data class PlannerProgressDialogFragmentArgs(val statusText: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlannerProgressDialogFragmentArgs {
            // The class loader is set before reading, as in the other argument classes.
            bundle.classLoader = PlannerProgressDialogFragmentArgs::class.java.classLoader
            val __statusText : String?
            if (bundle.containsKey("statusText")) {
                __statusText = bundle.getString("statusText")
                // statusText has no default: an absent key or a stored null both throw
                // IllegalArgumentException rather than yielding an empty text.
                if (__statusText == null) {
                    throw IllegalArgumentException("Argument \"statusText\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"statusText\" is missing and does not have an android:defaultValue")
            }

            return PlannerProgressDialogFragmentArgs(__statusText)
        }
    }
}
