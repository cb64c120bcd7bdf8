/*
 * Returns the fragment's arguments Bundle on each call, or throws IllegalStateException when there
 * are none.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsGetter(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
