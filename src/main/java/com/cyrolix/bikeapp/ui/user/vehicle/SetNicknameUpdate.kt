/*
 * Returns a copy of the vehicle with only name replaced; null is stored unchanged.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import com.cyrolix.bikeapp.data.model.Vehicle

class SetNicknameUpdate(private val nickname: String?) : (Vehicle) -> Vehicle {
    override fun invoke(vehicle: Vehicle) = vehicle.copy(name = nickname)
}
