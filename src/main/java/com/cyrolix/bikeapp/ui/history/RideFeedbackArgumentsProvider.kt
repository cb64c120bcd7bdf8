/*
 * Function object that returns the fragment's arguments Bundle, or throws IllegalStateException
 * when the fragment has no arguments.
 */
package com.cyrolix.bikeapp.ui.history

import android.os.Bundle
import androidx.fragment.app.Fragment

class RideFeedbackArgumentsProvider(private val fragment: Fragment) : Function0<Bundle> {

    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
