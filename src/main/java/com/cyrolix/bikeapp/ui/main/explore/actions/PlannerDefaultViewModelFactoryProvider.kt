/*
 * Hands out the hosting activity's default factory, which builds the activity-scoped view models.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Inlined `activityViewModels` delegate initializers
class PlannerDefaultViewModelFactoryProvider (private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Invoked lazily; before attachment requireActivity throws IllegalStateException.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
