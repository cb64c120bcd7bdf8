/*
 * Returns a copy of the vehicle with only motorPowerInW replaced; null is stored unchanged.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import com.cyrolix.bikeapp.data.model.Vehicle

class SetEngineUpdate(private val engine: Int?) : (Vehicle) -> Vehicle {
    override fun invoke(vehicle: Vehicle) = vehicle.copy(motorPowerInW = engine)
}
