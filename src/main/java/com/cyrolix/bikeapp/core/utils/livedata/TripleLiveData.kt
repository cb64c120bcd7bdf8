package com.cyrolix.bikeapp.core.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits the latest values of the three sources each time any of them changes; a source that has
 * no value yet contributes null.
 */
class TripleLiveData<A, B, C>(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>,
) : MediatorLiveData<Triple<A?, B?, C?>>() {
    init {
        addSource(first) { value = Triple(it, second.value, third.value) }
        addSource(second) { value = Triple(first.value, it, third.value) }
        addSource(third) { value = Triple(first.value, second.value, it) }
    }
}
