/*
 * Gives the same activity-scoped ViewModelStore as the first supplier. requireActivity throws when
 * the fragment is not attached to an activity.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class NavigationFragmentViewModelStore3(val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val requireActivity = fragment.requireActivity()
        return requireActivity.viewModelStore
    }
}
