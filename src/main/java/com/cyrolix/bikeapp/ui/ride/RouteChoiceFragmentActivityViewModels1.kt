/*
 * Returns, on each call, the ViewModelStore of the activity hosting the fragment, so view models
 * resolved through it are shared at activity scope.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

class RouteChoiceFragmentActivityViewModels1(val fragment: Fragment) : Function0<Any> {
    @Override
    override fun invoke(): Any {
        val requireActivity: FragmentActivity = fragment.requireActivity()
        val viewModelStore: ViewModelStore = requireActivity.viewModelStore
        return viewModelStore
    }
}
