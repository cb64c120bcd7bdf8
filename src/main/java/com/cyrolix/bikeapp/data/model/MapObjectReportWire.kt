/*
 * Serializable report payload for a map object; every field is nullable and defaults to null, so a
 * report may carry any subset of them.
 */
package com.cyrolix.bikeapp.data.model

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
class MapObjectReportWire(
    val geometry: String? = null,
    val layerId: String? = null,
    val name: String? = null,
    val description: String? = null,
    val validUntil: String? = null,
    val acceptsCardPayment: MapObject.AcceptsCardPayment? = null,
)
