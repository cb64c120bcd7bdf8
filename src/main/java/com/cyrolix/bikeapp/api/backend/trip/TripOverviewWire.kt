/*
 * Holds one trip summary as received from the backend, decoded with kotlinx.serialization, with
 * each label routed through TripLabelTypeSerializer.
 */
package com.cyrolix.bikeapp.api.backend.trip

import com.cyrolix.bikeapp.api.backend.AreaWire
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so a null sent by the backend decodes without error and callers must
 * handle each absent value.
 */
@NetworkModel
@Serializable
data class TripOverviewWire(
    val id: Long?,
    val operatorTripId: String?,
    val photoUrls: List<String>?,
    val category: String?,
    val lengthInMeters: Int?,
    val distanceToTripOriginInMeters: Int?,
    val name: String?,
    val characteristic: String?,
    val labels: List<TripLabelWire>?,
    val bikeTypes: List<ModeOfTransport>?,
    val areas: List<AreaWire>?,
    val partnerId: String?,
    val createdBy: String?,
)
