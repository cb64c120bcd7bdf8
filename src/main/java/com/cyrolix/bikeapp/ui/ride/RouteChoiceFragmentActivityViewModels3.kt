/*
 * Each call yields the host activity's ViewModelStore; requireActivity throws if the fragment is
 * not attached when this runs.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

class RouteChoiceFragmentActivityViewModels3(val fragment: Fragment) : Function0<Any> {
    @Override
    override fun invoke(): Any {
        val requireActivity: FragmentActivity = fragment.requireActivity()
        val viewModelStore: ViewModelStore = requireActivity.viewModelStore
        return viewModelStore
    }
}
