/*
 * Returns the hosting activity's ViewModelStore on each call; requireActivity throws if the
 * fragment is detached.
 */
package com.cyrolix.bikeapp.ui.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RideDetailFragmentActivityViewModels1(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
