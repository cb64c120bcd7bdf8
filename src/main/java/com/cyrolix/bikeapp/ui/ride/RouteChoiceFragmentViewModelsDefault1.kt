/*
 * Returns the wrapped fragment itself on every call, as an owner producer.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.fragment.app.Fragment

class RouteChoiceFragmentViewModelsDefault1(val fragment: Fragment) : Function0<Any> {
    @Override
    override fun invoke(): Any {
        return fragment
    }
}
