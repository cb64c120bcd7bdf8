/*
 * Network model carrying transit line, agency, frequency and nearest-departure details for a plan.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding succeeds when the payload omits any of them.
 */
@Serializable
@NetworkModel
data class PTDetails(
    val lineId: String? = null,
    val lineName: String = "",
    val agencyId: String? = null,
    val agencyName: String? = null,
    val agencyPhone: String? = null,
    val agencyURL: String? = null,
    val frequencyMinutes: Int? = null,
    val nearestDepartures: List<String> = emptyList(),
)
