/*
 * Returns a copy of the vehicle whose type is set to the given ModeOfTransport, every other field
 * kept.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.model.Vehicle

class SetBikeTypeUpdate(private val bikeType: ModeOfTransport) : (Vehicle) -> Vehicle {
    override fun invoke(vehicle: Vehicle) = vehicle.copy(type = bikeType)
}
