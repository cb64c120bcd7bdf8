/*
 * Hands out the hosting activity's ViewModelStore, which that activity's fragments share.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Inlined `activityViewModels` delegate initializers
class PlannerActivityViewModelStoreDefaultProvider1 (private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached yet.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
