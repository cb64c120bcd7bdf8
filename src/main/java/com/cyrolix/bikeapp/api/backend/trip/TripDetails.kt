/*
 * Holds one trip's details as a kotlinx-serializable record, keeping the trajectory as an unparsed
 * GeoJSON string next to its bounding box.
 */
package com.cyrolix.bikeapp.api.backend.trip

import com.cyrolix.bikeapp.api.backend.AreaWire
import com.cyrolix.bikeapp.api.backend.BoundingBox
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransportSerializer
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.pojos.TripLabel
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so with default Json settings every key must be present,
 * nullable ones included; each bikeTypes element goes through ModeOfTransportSerializer, and
 * labels and bikeTypes, being sets, drop duplicate entries.
 */
@NetworkModel
@Serializable
data class TripDetails(
    val id: Long,
    val operatorTripId: String,
    val category: String,
    val lengthInMeters: Int,
    val elevationInMeters: Int?,
    val tripOrigin: SimpleLocation,
    val tripDestination: SimpleLocation,
    val trajectoryAsGeoJson: String,
    val trajectoryBBox: BoundingBox,
    val name: String,
    val description: String,
    val pois: List<String>,
    val characteristic: String?,
    val distanceToTripOriginInMeters: Int,
    val labels: Set<TripLabel>,
    val bikeTypes: Set<@Serializable(with = ModeOfTransportSerializer::class) ModeOfTransport>,
    val areas: List<AreaWire>,
    val partnerId: String?,
    val photoUrls: List<String>,
)
