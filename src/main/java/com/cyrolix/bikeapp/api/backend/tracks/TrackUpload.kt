/*
 * Holds one recorded track as a kotlinx-serializable value: its locations grouped into segments,
 * totals for distance, duration, climb and effort, and optional label, name, description and image
 * links.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransportSerializer
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.core.data.enums.TrackLabelSerializer
import kotlinx.serialization.Serializable

/**
 * The two enum fields are encoded by the named custom serializers instead of the default enum
 * encoding, so their wire form depends on those classes.
 */
@NetworkModel
@Serializable
data class TrackUpload(
    val userId: String?,
    @Serializable(with = ModeOfTransportSerializer::class)
    val bikeType: ModeOfTransport,
    val responseId: String?,
    val planId: Int?,
    val segments: List<List<TrackLocation>>,
    val distanceInMeters: Int,
    val durationInSeconds: Int,
    val uphillInMeters: Int?,
    val effortInKj: Int,
    val hash: Int,
    @Serializable(with = TrackLabelSerializer::class)
    val trackLabel: TrackLabel?,
    val name: String?,
    val description: String?,
    val staticImageUrl: String?,
    val imageUrls: List<String>?
)
