/*
 * Each call returns the ViewModelStore owned by the fragment's hosting activity, and
 * requireActivity throws if the fragment is not attached.
 */
package com.cyrolix.bikeapp.ui.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RideDetailFragmentActivityViewModelsDefault1(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
