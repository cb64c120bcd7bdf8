/*
 * LiveData that posts null once when created, so observers receive an empty value.
 */
package com.cyrolix.bikeapp.ui.lifecycle

import androidx.lifecycle.LiveData

class AbsentLiveData<T> : LiveData<T?>() {

    init {
        postValue(null)
    }

    companion object
}
