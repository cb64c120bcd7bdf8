/*
 * Always returns the fragment given at construction, as a no-argument producer.
 */
package com.cyrolix.bikeapp.ui.games

import androidx.fragment.app.Fragment

class ViewModelOwnerProviderA constructor(
    private val fragment: Fragment,
) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
