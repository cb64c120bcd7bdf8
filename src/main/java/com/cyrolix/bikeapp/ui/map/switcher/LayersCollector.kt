/*
 * Forwards each Resource emitted by the layers flow to the ViewModel's layers LiveData.
 */
package com.cyrolix.bikeapp.ui.map.switcher

import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import kotlinx.coroutines.flow.FlowCollector

class LayersCollector(private val viewModel: LayerSwitchViewModel) : FlowCollector<Resource<List<MapLayer>>> {
    /**
     * postValue can be called off the main thread. If several values are posted before the main
     * thread runs, only the last is delivered.
     */
    override suspend fun emit(value: Resource<List<MapLayer>>) {
        viewModel.layers.postValue(value)
    }
}
