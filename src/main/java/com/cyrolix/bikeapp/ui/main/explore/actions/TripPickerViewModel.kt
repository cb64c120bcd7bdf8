/*
 * Supplies a trip-point picker: each new center location triggers a fresh request for nearby trip
 * points, and those results are filtered by the current Filter and published as LiveData. The
 * picked places live in a mutable list that is pushed to observers after each change. The category
 * choices come from the layers repository and are cached in a plain property.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.tokenize
import com.cyrolix.bikeapp.data.model.TripLocation
import com.cyrolix.bikeapp.data.repository.LayersRepository
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.routing.PlanRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

public class TripPickerViewModel(
    private val planRepository: PlanRepository,
    private val layersRepository: LayersRepository,
    prefs: LocationPreferences,
    application: Application
) : AndroidViewModel(application) {

    /**
     * The same list object backs _selectedPois, so after a change the value must be set again to
     * notify observers.
     */
    val poiList = mutableListOf<TripLocation>()

    /**
     * Starts at the last saved location; assigning a new value restarts the trip-point request.
     */
    val center = MutableStateFlow(prefs.lastLocation)

    val _selectedPois = MutableLiveData<List<TripLocation>>(poiList)
    val selectedPois: LiveData<List<TripLocation>> = _selectedPois

    /**
     * flatMapLatest drops the previous request's flow as soon as the center changes.
     */
    private val pois: Flow<Resource<List<TripLocation>>> = center.flatMapLatest { center ->
        planRepository.requestTripPoints(center)
    }

    val filter = MutableStateFlow(Filter())
    val categories = filter.map { it.categories }.asLiveData()

    // Keeps POIs in a selected category whose name tokens contain every query token
    val filteredPois = pois.combine(filter, ::Pair).transformLatest { (pois, filter) ->
        val (query, categories) = filter
        // An empty category set lets every layer through.
        val filtered = pois.data?.filter { categories.isEmpty() || categories.contains(it.layerId) }
        // Returns the data unfiltered when there is no query and no category, or when the data is
        // null, so the result can be null. For example, query ["bike"] keeps a name tokenized to
        // ["bikes", "shop"], while a POI without a name is dropped.
        val result = if (query.isEmpty() && categories.isEmpty() || filtered == null) pois.data
        else filtered.filter { poi -> poi.name?.let { tokenize(it, getApplication()) }?.let { query.all { token -> it.any { it.contains(token) } } } ?: false }
        emit(result)
    }.flowOn(Dispatchers.Default).asLiveData()

    /**
     * Stays empty until preloadAvailableCategories gets a Success.
     */
    var availableCategories: List<Pair<String, String>> = listOf()

    fun preloadAvailableCategories() {
        viewModelScope.launch {
            // Non-Success resources are ignored, and each Success replaces the whole list.
            layersRepository.loadPoiLayers().collect { resource ->
                if (resource is Success) {
                    availableCategories = resource.data.map { it.id to it.name }
                }
            }
        }
    }

    fun query(query: String?) {
        val current = filter.value
        // A null query becomes an empty token list and leaves the categories unchanged.
        filter.value = current.copy(query = query?.let { tokenize(it, getApplication()) }.orEmpty())
    }

    fun unselectPlace(poi: TripLocation) {
        poiList.remove(poi)
        // Assigning the same list again is what notifies observers; setValue must run on the main
        // thread.
        _selectedPois.value = poiList
    }

    /**
     * Empty fields mean that field places no restriction.
     */
    data class Filter(
        val query: List<String> = emptyList(),
        val categories: Set<String> = emptySet()
    )
}
