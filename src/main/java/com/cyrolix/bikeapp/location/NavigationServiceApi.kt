/*
 * Declares the read side of navigation as flows a caller collects: service status, camera, marker,
 * instructions, navigation data and events.
 */
package com.cyrolix.bikeapp.location

import com.cyrolix.bikeapp.location.model.CameraData
import com.cyrolix.bikeapp.location.model.InstructionData
import com.cyrolix.bikeapp.location.model.MarkerData
import com.cyrolix.bikeapp.location.model.NavigationData
import com.cyrolix.bikeapp.location.model.NavigationEvent
import kotlinx.coroutines.flow.Flow

interface NavigationServiceApi {
    /**
     * Status, marker and navigation data flows are nullable, so collectors must handle null
     * emissions.
     */
    fun serviceStatus(): Flow<NavigationService.Status?>

    fun cameraData(): Flow<CameraData>

    fun markerLocation(): Flow<MarkerData?>

    fun instructionData(): Flow<InstructionData>

    fun navigationData(): Flow<NavigationData?>

    fun navigationEvents(): Flow<NavigationEvent>
}
