/*
 * Pairs each location with the current zoom to build camera positions.
 */
package com.cyrolix.bikeapp.location

import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.location.model.CameraData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Combine waits until both flows have emitted once; distinctUntilChanged keeps a repeated zoom
 * from producing the same camera data again.
 */
private fun Flow<BaseLocation>.cameraDataTransform() = combine(
    view()
        .map { it.zoom }
        .distinctUntilChanged(),
) { location, zoom ->
    CameraData(location.lat, location.lon, zoom.toDouble())
}
