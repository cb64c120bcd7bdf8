/*
 * Immutable summary of one trip, with lengths and distances in meters, its labels, bike types and
 * areas; as a data class it compares and hashes by all thirteen properties.
 */
package com.cyrolix.bikeapp.data.model

import com.cyrolix.bikeapp.api.backend.AreaWire
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.pojos.TripLabel

data class TripOverview(
    val id: Long,
    val operatorTripId: String,
    val photoUrls: List<String>,
    val category: String,
    val lengthInMeters: Int,
    val distanceToTripOriginInMeters: Int,
    val name: String,
    val characteristic: String,
    val labels: Set<TripLabel>,
    val bikeTypes: Set<ModeOfTransport>,
    val areas: List<AreaWire>,
    val partnerId: String?,
    val createdBy: String?,
)
