/*
 * Serializable network record of a feature; activatedAt defaults to null when absent.
 */
package com.cyrolix.bikeapp.data.model

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable
data class FreePlusFeature(
    val id: String,
    val value: String?,
    val activatedAt: String? = null
)
