/*
 * Gives the activity-level ViewModelStore of the fragment's host, so the fragment must be attached
 * to an activity whenever this is invoked.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

class RouteChoiceFragmentActivityViewModels5(val fragment: Fragment) : Function0<Any> {
    @Override
    override fun invoke(): Any {
        val requireActivity: FragmentActivity = fragment.requireActivity()
        val viewModelStore: ViewModelStore = requireActivity.viewModelStore
        return viewModelStore
    }
}
