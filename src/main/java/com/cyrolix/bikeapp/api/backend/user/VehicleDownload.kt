/*
 * Network vehicle record where id and updatedAt are required and every descriptive or spec field
 * is nullable.
 */
package com.cyrolix.bikeapp.api.backend.user

import com.cyrolix.bikeapp.core.data.NetworkModel

@NetworkModel
data class VehicleDownload(
    val id: String,
    val updatedAt: String,
    val type: String?,
    val name: String?,
    val brand: String?,
    val batteryCapacityInWh: Int?,
    val motorPowerInW: Int?,
    val motorTorqueInNm: Int?
)
