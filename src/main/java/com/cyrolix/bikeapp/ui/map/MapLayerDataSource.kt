package com.cyrolix.bikeapp.ui.map

import androidx.lifecycle.LiveData
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.ride.RideObserver

import com.cyrolix.bikeapp.core.data.model.MapLayer

/**
 * Combines a layer's data and visibility into one MapLayerData stream that the layer's observers
 * receive.
 */
class MapLayerDataSource(
    val layer: MapLayer,
    val source: LiveData<String?>,
    private val visibility: LiveData<Boolean>
) : LiveData<MapLayerData>() {

    /**
     * A visible layer follows its data; a hidden one stops following it and is published empty.
     */
    private val visibilityObserver = HomeFragmentObserver(this)

    val dataObserver = RideObserver(this)

    /**
     * The observers above publish through it.
     */
    public override fun setValue(value: MapLayerData?) = super.setValue(value)

    /**
     * The visibility observer is attached only while this LiveData has active observers, and is
     * detached when the last one leaves.
     */
    override fun onActive() {
        visibility.observeForever(visibilityObserver)
    }

    override fun onInactive() {
        visibility.removeObserver(visibilityObserver)
        source.removeObserver(dataObserver)
    }
}
