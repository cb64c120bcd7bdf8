/*
 * Returns the fragment's arguments Bundle on each call, throwing IllegalStateException that names
 * the fragment when no arguments were set.
 */
package com.cyrolix.bikeapp.ui.history

import android.os.Bundle
import androidx.fragment.app.Fragment

class RideDetailFragmentNavArgs1(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val arguments = fragment.getArguments()
        return arguments ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
    }
}
