/*
 * Holds a maximized-mode flag, initially false; toggling turns a null or false value into true.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RouteChoiceViewModel : ViewModel() {
    val isMaximizedMode = MutableLiveData(false)

    fun toggleMaximizationMode() {
        isMaximizedMode.value = isMaximizedMode.value != true
    }
}
