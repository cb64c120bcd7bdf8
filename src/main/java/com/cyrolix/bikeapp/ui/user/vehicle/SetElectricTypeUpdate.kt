/*
 * Returns a copy of the vehicle whose type goes through toElectric when the flag is true and
 * toClassic when false, other fields kept.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import com.cyrolix.bikeapp.data.model.Vehicle

class SetElectricTypeUpdate(private val isElectric: Boolean) : (Vehicle) -> Vehicle {
    override fun invoke(vehicle: Vehicle) = vehicle.copy(
        type = when (isElectric) {
            true -> vehicle.type.toElectric()
            false -> vehicle.type.toClassic()
        },
    )
}
