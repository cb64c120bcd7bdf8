/*
 * Vehicle record as a data class; type defaults to UNKNOWN, visible to true, and id to 0 while
 * staying mutable.
 */
package com.cyrolix.bikeapp.data.model

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import java.time.LocalDateTime

data class Vehicle(
    val remoteId: String?,
    val updatedAt: LocalDateTime,
    val type: ModeOfTransport = ModeOfTransport.UNKNOWN,
    val name: String?,
    val brand: String?,
    val batteryCapacityInWh: Int?,
    val motorPowerInW: Int?,
    val motorTorqueInNm: Int?,
    var id: Long = 0,
    val visible: Boolean = true,
)
