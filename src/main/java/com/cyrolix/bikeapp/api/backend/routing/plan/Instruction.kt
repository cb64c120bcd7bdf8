/*
 * Holds one serializable routing step: a manoeuvre with optional street name, bicycle route name
 * and HTML instruction text.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the payload decode as NONE or null instead of
 * failing.
 */
@NetworkModel
@Serializable
data class Instruction(
    @Serializable(with = ManoeuvreSerializer::class) val manoeuvre: Manoeuvre = Manoeuvre.NONE,
    val streetName: String? = null,
    val bicycleRouteName: String? = null,
    val htmlInstruction: String? = null
)
