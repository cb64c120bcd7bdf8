/*
 * Hands out the hosting activity's ViewModelStore, so activity-scoped view models outlive this
 * fragment.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Inlined `activityViewModels` delegate initializers
class PlannerActivityViewModelStoreProvider1 (private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Throws IllegalStateException when invoked before the fragment is attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
