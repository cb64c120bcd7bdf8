/*
 * Returns, on each call, the default ViewModelProvider.Factory of the fragment's hosting activity;
 * requireActivity throws if the fragment is detached.
 */
package com.cyrolix.bikeapp.ui.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RideDetailFragmentActivityViewModelsDefault2(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
