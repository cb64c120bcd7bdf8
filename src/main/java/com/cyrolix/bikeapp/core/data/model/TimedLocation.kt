/*
 * Serializable location fix with a time, optional elevation, speed, bearing and accuracy, and an
 * onlineQuality that defaults to zero.
 */
package com.cyrolix.bikeapp.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TimedLocation(
    override val lat: Double,
    override val lon: Double,
    val time: Long,
    val elevation: Int?,
    val speed: Float?,
    val bearing: Float?,
    val accuracy: Float?,
    val onlineQuality: Int = 0,
) : BaseLocation
