/*
 * Exposes the navigation service's status to a screen; the NavigationClient is created with
 * viewModelScope, which is cancelled when this ViewModel is cleared.
 */
package com.cyrolix.bikeapp.ui.main.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.ui.ride.progress.NavigationClient

class NavigationStatusViewModel(application: Application) : AndroidViewModel(application) {
    val status: LiveData<NavigationService.Status?> =
        NavigationClient(application.applicationContext, viewModelScope).status
}
