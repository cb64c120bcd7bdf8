/*
 * Lists trip types a track can be labelled with, serialized through TrackLabelSerializer, which
 * passes UNKNOWN to EnumKSerializer.
 */
package com.cyrolix.bikeapp.core.data.enums

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Trip type classification of a track
 */
@Serializable(with = TrackLabelSerializer::class)
enum class TrackLabel {
    WALK,
    BIKE,
    SHARED_BIKE,
    WALK_PT,
    BIKE_PT,
    OTHER,
    UNKNOWN;

    companion object
}
