/*
 * Serializable network model that pairs a discipline id with an integer point value.
 */
package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
data class GamePoint(
    val disciplineId: String,
    val value: Int
)
