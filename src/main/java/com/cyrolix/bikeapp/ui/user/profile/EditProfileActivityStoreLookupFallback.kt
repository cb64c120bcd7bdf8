/*
 * Returns the host activity's ViewModelStore on each invoke, the same lookup as
 * EditProfileActivityStoreLookup.
 */
package com.cyrolix.bikeapp.ui.user.profile

import androidx.fragment.app.Fragment

class EditProfileActivityStoreLookupFallback(
    private val fragment: Fragment,
) : () -> Any? {

    override fun invoke(): Any? {
        return fragment.requireActivity().viewModelStore
    }
}
