/*
 * Exposes a dialog resource id as read-only LiveData, backed by a public mutable LiveData that
 * others set.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProgressViewModel : ViewModel() {
    val _dialogResource = MutableLiveData<Int>()
    val dialogResource: LiveData<Int> = _dialogResource
}
