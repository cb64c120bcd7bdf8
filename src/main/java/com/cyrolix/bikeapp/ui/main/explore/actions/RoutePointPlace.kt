/*
 * Pairs a route point id with its observable, possibly null, place resource.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import androidx.lifecycle.LiveData
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.persistence.model.Place

data class RoutePointPlace(val id: Int, val resource: LiveData<Resource<Place>?>)
