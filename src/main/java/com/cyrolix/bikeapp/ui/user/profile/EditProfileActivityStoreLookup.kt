/*
 * Returns the host activity's ViewModelStore on each invoke, and requireActivity throws when the
 * fragment is detached.
 */
package com.cyrolix.bikeapp.ui.user.profile

import androidx.fragment.app.Fragment

class EditProfileActivityStoreLookup(
    private val fragment: Fragment,
) : () -> Any? {

    override fun invoke(): Any? {
        return fragment.requireActivity().viewModelStore
    }
}
