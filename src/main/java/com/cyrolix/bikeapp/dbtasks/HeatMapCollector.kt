/*
 * Turns each emitted list of strings into one GeoJSON MultiLineString text and passes it to the
 * wrapped collector. Null or blank entries are removed and the rest are joined with commas inside
 * the coordinates array. An empty result passes on null.
 */
package com.cyrolix.bikeapp.dbtasks

import kotlinx.coroutines.flow.FlowCollector

internal class HeatMapCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<List<String?>> {
    override suspend fun emit(value: List<String?>) {
        // Entries are joined as-is, so each must already be a JSON coordinate array for the output
        // to be valid.
        val filtered = value.filterNot { it.isNullOrBlank() }
        
        if (filtered.isEmpty()) {
            collector.emit(null)
        } else {
            // Formate zu MultiLineString
            val multiLineString = filtered.joinToString(
                separator = ",",
                prefix = "{\"type\":\"MultiLineString\",\"coordinates\":[",
                postfix = "]}"
            )
            
            collector.emit(multiLineString)
        }
    }
}
