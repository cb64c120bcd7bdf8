/*
 * Function object that returns the ViewModelStore of the fragment's host activity; requireActivity
 * throws if the fragment is not attached.
 */
package com.cyrolix.bikeapp.ui.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RideFeedbackActivityViewModelStore(private val fragment: Fragment) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
