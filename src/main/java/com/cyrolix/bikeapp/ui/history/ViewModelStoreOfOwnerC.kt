/*
 * Function object that calls ownerProducer on every call and returns the ViewModelStore of the
 * owner it gives back.
 */
package com.cyrolix.bikeapp.ui.history

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOfOwnerC(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
