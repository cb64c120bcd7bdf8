/*
 * Keeps a maximized flag that starts false and a current item index that starts at 0.
 */
package com.cyrolix.bikeapp.ui.history.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RideDetailsViewModel : ViewModel() {

    val isMaximizedMode = MutableLiveData(false)

    fun toggleMaximizationMode() {
        // A null value counts as not maximized.
        val wasMaximized = isMaximizedMode.value ?: false
        isMaximizedMode.value = !wasMaximized
    }

    var currentItem: Int = 0
}
