/*
 * Returns the fragment's argument Bundle on each call, and throws an IllegalStateException naming
 * the fragment when no arguments were set.
 */
package com.cyrolix.bikeapp.ui.ride

import android.os.Bundle
import androidx.fragment.app.Fragment

class RouteChoiceFragmentNavArgs1(val fragment: Fragment) : Function0<Bundle> {
    @Override
    override fun invoke(): Bundle {
        val arguments: Bundle? = fragment.arguments
        if (arguments != null) {
            return arguments
        }
        throw IllegalStateException(
            "Fragment " + fragment + " has null arguments"
        )
    }
}
