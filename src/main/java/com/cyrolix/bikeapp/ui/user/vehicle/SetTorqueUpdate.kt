/*
 * Returns a copy of the vehicle with only motorTorqueInNm replaced; null is stored unchanged.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import com.cyrolix.bikeapp.data.model.Vehicle

class SetTorqueUpdate(private val torque: Int?) : (Vehicle) -> Vehicle {
    override fun invoke(vehicle: Vehicle) = vehicle.copy(motorTorqueInNm = torque)
}
