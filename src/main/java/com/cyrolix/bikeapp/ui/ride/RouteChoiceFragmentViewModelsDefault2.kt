/*
 * Calls the owner producer and returns that owner's ViewModelStore; the producer's result must be
 * a ViewModelStoreOwner, or the cast throws.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class RouteChoiceFragmentViewModelsDefault2(val ownerProducer: Function0<Any>) :
    Function0<Any> {
    @Override
    override fun invoke(): Any {
        val viewModelStore: ViewModelStore = (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
        return viewModelStore
    }
}
