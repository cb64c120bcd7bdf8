/*
 * Maps an owner supplier to a lazy supplier of its ViewModelStore.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import androidx.lifecycle.ViewModelStoreOwner

internal fun (() -> ViewModelStoreOwner).viewModelStoreProducer() = ({ this.invoke().viewModelStore })
