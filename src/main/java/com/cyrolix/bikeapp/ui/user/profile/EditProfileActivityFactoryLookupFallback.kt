/*
 * Returns the host activity's default ViewModel provider factory on each invoke, the same lookup
 * as EditProfileActivityFactoryLookup.
 */
package com.cyrolix.bikeapp.ui.user.profile

import androidx.fragment.app.Fragment

class EditProfileActivityFactoryLookupFallback(
    private val fragment: Fragment,
) : () -> Any? {

    override fun invoke(): Any? {
        val session = fragment.requireActivity()
        return session.defaultViewModelProviderFactory
    }
}
