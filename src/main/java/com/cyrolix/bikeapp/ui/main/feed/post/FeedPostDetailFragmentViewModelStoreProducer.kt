/*
 * Gets the ViewModelStore by calling the owner function again on every invoke, so the store is
 * never captured once and reused.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class FeedPostDetailFragmentViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }

}
