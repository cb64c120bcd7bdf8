/*
 * Hands out the hosting activity's ViewModelStore for view models shared across its fragments.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Inlined `activityViewModels` delegate initializers
class PlannerActivityViewModelStoreProvider3 (private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Must run after attachment, or requireActivity throws.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
