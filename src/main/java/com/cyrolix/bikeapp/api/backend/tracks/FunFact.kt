/*
 * Serializable network model with an optional fact text and image URL, both null when absent.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable
data class FunFact(
    val fact: String? = null,
    val imageUrl: String? = null,
)
