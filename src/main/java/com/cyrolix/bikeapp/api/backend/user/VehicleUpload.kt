/*
 * Holds nullable vehicle details, with units in each numeric field's name, for network use.
 */
package com.cyrolix.bikeapp.api.backend.user

import com.cyrolix.bikeapp.core.data.NetworkModel

@NetworkModel
data class VehicleUpload(
    val type: String?,
    val name: String?,
    val brand: String?,
    val batteryCapacityInWh: Int?,
    val motorPowerInW: Int?,
    val motorTorqueInNm: Int?,
)
