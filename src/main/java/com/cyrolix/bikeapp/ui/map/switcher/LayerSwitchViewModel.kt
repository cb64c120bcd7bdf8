/*
 * Holds state for the layer switcher: a live set of strings stored under HIDDEN_LAYERS in
 * uiPreferences, empty by default, and the latest Resource from loading layers. reload collects
 * the repository's flow in viewModelScope, and LayersCollector posts each emission to layers, so
 * observers see every loading state the flow emits.
 */
package com.cyrolix.bikeapp.ui.map.switcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.repository.LayersRepository
import com.cyrolix.bikeapp.preferences.SharedPreferenceLiveData
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import kotlinx.coroutines.launch

class LayerSwitchViewModel(
    userPreferences: UserPreferences,
    val uiPreferences: UiPreferences,
    private val layersRepository: LayersRepository
) : ViewModel() {
    val hiddenLayers: LiveData<Set<String>> =
        SharedPreferenceLiveData.StringSetPreferenceLiveData(
            uiPreferences.preferences,
            "HIDDEN_LAYERS",
            emptySet()
        )

    /**
     * This stays unset until reload's flow first emits, so observers get nothing before that.
     */
    val layers = MutableLiveData<Resource<List<MapLayer>>>()

    /**
     * Each call starts a new collection without cancelling earlier ones, so overlapping reloads
     * may interleave their posts. All collections stop when the ViewModel is cleared.
     */
    fun reload() {
        viewModelScope.launch {
            layersRepository.loadLayers().collect((LayersCollector(this@LayerSwitchViewModel)))
        }
    }
}
