package com.cyrolix.bikeapp.core.utils.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Delivers only the next value to observer, then stops observing.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<in T>) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer.onChanged(value)
        }
    })
}

/**
 * Like observeOnce(owner, observer), but observes without a lifecycle until the next value.
 */
fun <T> LiveData<T>.observeOnce(observer: Observer<in T>) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer.onChanged(value)
        }
    })
}

/**
 * Sets the value computed from the current one; does nothing while there is no value.
 */
fun <T> MutableLiveData<T>.update(transform: (T) -> T) {
    value?.let { value = transform(it) }
}
