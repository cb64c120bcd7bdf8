/*
 * Forwards each upstream resource to the wrapped collector. A Success is replaced by a new Success
 * holding only layers whose groupId is "pois", which may be an empty list. Any other resource
 * passes through unchanged.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import kotlinx.coroutines.flow.FlowCollector

internal class LoadPoiLayersInlinedMapCollector(private val collector: FlowCollector<Resource<List<MapLayer>>>) :
    FlowCollector<Resource<List<MapLayer>>> {
    override suspend fun emit(value: Resource<List<MapLayer>>) {
        val map = if (value is Success) {
            Success(
                /* data = */
                value.data.filter { it.groupId == "pois" }
            )
        } else value
        collector.emit(map)
    }
}
