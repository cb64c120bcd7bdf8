/*
 * Returns the ViewModelStore of whichever owner the lambda yields, calling that lambda again on
 * every invoke.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FeedMapObjectDetailFragmentViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
