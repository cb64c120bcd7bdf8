/*
 * Maps each list from this flow to a MultiLineString string or null, using HeatMapCollector.
 */
package com.cyrolix.bikeapp.dbtasks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun Flow<List<String?>>.toHeatMap(): Flow<String?> {
    return flow {
        this@toHeatMap.collect(HeatMapCollector(this))
    }
}
