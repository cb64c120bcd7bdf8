/*
 * Suspending helper that passes a layer id to the API's GeoJSON map data request.
 */
package com.cyrolix.bikeapp.dbtasks

internal suspend fun GeoJsonRepository.requestMapDataGeojson(layerId: String) = cycleNowApi.getMapDataGeojson(layerId)
