package com.cyrolix.bikeapp.location

import com.cyrolix.bikeapp.location.model.TrackingEvent
import com.cyrolix.bikeapp.location.model.TrackingHistory
import kotlinx.coroutines.flow.Flow

/**
 * Streams of tracking history, speed and events for observers.
 */
interface TrackingServiceApi {
    /** Data related to current tracking, such as distance travelled. */
    fun trackingHistory(): Flow<TrackingHistory>

    fun speed(): Flow<Float>

    fun trackingEvents(): Flow<TrackingEvent>
}
