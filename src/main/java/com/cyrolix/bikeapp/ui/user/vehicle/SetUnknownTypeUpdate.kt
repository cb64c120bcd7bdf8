/*
 * Sets a copied vehicle's type to ModeOfTransport.UNKNOWN; being stateless, one shared object
 * serves every call.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.model.Vehicle

object SetUnknownTypeUpdate : (Vehicle) -> Vehicle {
    override fun invoke(vehicle: Vehicle) = vehicle.copy(type = ModeOfTransport.UNKNOWN)
}
