/*
 * Function object that returns the same fragment it was constructed with on every call.
 */
package com.cyrolix.bikeapp.ui.history

import androidx.fragment.app.Fragment

class FragmentOwnerProviderC(private val fragment: Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
