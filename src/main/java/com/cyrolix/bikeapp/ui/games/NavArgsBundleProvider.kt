/*
 * Supplies the fragment's arguments Bundle when invoked, throwing IllegalStateException instead of
 * returning null when there are none.
 */
package com.cyrolix.bikeapp.ui.games

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(
    private val fragment: Fragment,
) : () -> Bundle {
    override operator fun invoke(): Bundle {
        val savedFragment = fragment
        return savedFragment.arguments ?: throw IllegalStateException("Fragment ${savedFragment} has null arguments")
    }
}
