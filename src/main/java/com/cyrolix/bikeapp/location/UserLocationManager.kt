/*
 * Keeps shared state for the user's position on the map (camera location, marker and speed), each
 * as a state flow that others write and collect.
 */
package com.cyrolix.bikeapp.location

import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.location.bearing.BearingManager
import com.cyrolix.bikeapp.location.model.MarkerData
import kotlinx.coroutines.flow.MutableStateFlow

class UserLocationManager(val bearingManager: BearingManager) {

    val defaultCameraLocation = SimpleLocation(0.0, 0.0)

    /**
     * Starts at the default (0, 0) until something writes another location.
     */
    val cameraLocation = MutableStateFlow<BaseLocation>(defaultCameraLocation)

    /**
     * Null until a marker is set; speed starts at 0.
     */
    val markerLocation = MutableStateFlow<MarkerData?>(null)
    val speed = MutableStateFlow(0f)
}
