/*
 * Returns a copy of the vehicle with only batteryCapacityInWh replaced; null is stored unchanged.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import com.cyrolix.bikeapp.data.model.Vehicle

class SetBatteryUpdate(private val wh: Int?) : (Vehicle) -> Vehicle {
    override fun invoke(vehicle: Vehicle) = vehicle.copy(batteryCapacityInWh = wh)
}
