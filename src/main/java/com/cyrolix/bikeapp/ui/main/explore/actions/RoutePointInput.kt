/*
 * Holds a mutable target location. Each instance, copies included, takes the next shared counter
 * id.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import androidx.lifecycle.MutableLiveData
import com.cyrolix.bikeapp.core.utils.AutoIncrementId
import com.cyrolix.bikeapp.pojos.TargetLocation

data class RoutePointInput(val location: MutableLiveData<TargetLocation?> = MutableLiveData()) {
    val id = AutoIncrementId.idValue++
}
