package com.cyrolix.bikeapp.ui.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.cyrolix.bikeapp.core.data.model.MapLayer

/**
 * Combines a layer's data and visibility into one MapLayerData stream that the layer's observers
 * receive.
 */
class MapLayerDataSource(
    private val layer: MapLayer,
    private val source: LiveData<String?>,
    private val visibility: LiveData<Boolean>
) : LiveData<MapLayerData>() {

    /**
     * Reads the current data value, which stays null until source holds one.
     */
    private val visibilityObserver = Observer<Boolean?> { isVisible ->
        value = MapLayerData(layer, source.value, isVisible)
    }

    private val dataObserver = Observer<String?> { data ->
        value = MapLayerData(layer, data, visibility.value ?: false)
    }

    /**
     * The visibility observer is attached only while this LiveData has active observers, and is
     * detached when the last one leaves.
     */
    override fun onActive() {
        visibility.observeForever(visibilityObserver)
    }

    override fun onInactive() {
        visibility.removeObserver(visibilityObserver)
    }
}
