/*
 * Wraps an upstream flow of layer resources. Each collection runs the upstream and routes every
 * emitted value through LoadPoiLayersInlinedMapCollector before the downstream collector sees it.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadPoiLayersInlinedMap(private val upstream: Flow<Resource<List<MapLayer>>>) :
    Flow<Resource<List<MapLayer>>> {
    override suspend fun collect(collector: FlowCollector<Resource<List<MapLayer>>>) {
        upstream.collect(
            /* collector = */
            LoadPoiLayersInlinedMapCollector(collector)
        )
    }
}
