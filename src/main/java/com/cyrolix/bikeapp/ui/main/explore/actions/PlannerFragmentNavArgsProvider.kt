/*
 * Supplies the fragment's arguments Bundle for argument parsing; a fragment without arguments
 * raises IllegalStateException naming the fragment.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.os.Bundle

import androidx.fragment.app.Fragment

// Inlined `navArgs` delegate initializers
class PlannerFragmentNavArgsProvider (private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
