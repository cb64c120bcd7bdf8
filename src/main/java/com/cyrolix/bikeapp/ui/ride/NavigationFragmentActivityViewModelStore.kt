/*
 * Lazily yields the ViewModelStore of the fragment's host activity, so view models are scoped to
 * that activity.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class NavigationFragmentActivityViewModelStore(private val thisActivityViewModels: Fragment): Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = thisActivityViewModels.requireActivity().viewModelStore

}
