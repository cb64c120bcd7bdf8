package com.cyrolix.bikeapp.core.utils.livedata

import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData that starts with a value and ignores a set of a value equal to the current
 * one, so observers see only changes.
 */
class CheckedMutableLiveData<T>(value: T) : MutableLiveData<T>(value) {

    // Set at construction and only ever replaced, so the value is never missing.
    @Suppress("UNCHECKED_CAST")
    override fun getValue(): T = super.getValue() as T

    override fun setValue(value: T) {
        if (value != this.value) super.setValue(value)
    }
}
