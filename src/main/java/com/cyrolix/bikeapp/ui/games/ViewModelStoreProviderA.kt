/*
 * Calls the owner producer on each invoke, casts the result to ViewModelStoreOwner and returns its
 * store; other types throw.
 */
package com.cyrolix.bikeapp.ui.games

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProviderA constructor(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            val owner = ownerProducer()
            return (owner as ViewModelStoreOwner).viewModelStore
        }
    }
