/*
 * Returns, on each call, the ViewModelStore of the fragment's hosting activity; requireActivity
 * throws when the fragment is detached.
 */
package com.cyrolix.bikeapp.ui.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RideDetailFragmentActivityViewModels3(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
