/*
 * Lists the trip labels the backend sends, encoded through TripLabelTypeSerializer rather than
 * default enum handling.
 */
package com.cyrolix.bikeapp.api.backend.trip

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable(with = TripLabelTypeSerializer::class)
enum class TripLabelWire {
    FAMILY,
    SPORT,
    UNKNOWN,
}
