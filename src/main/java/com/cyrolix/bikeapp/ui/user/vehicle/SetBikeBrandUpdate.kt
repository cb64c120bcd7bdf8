/*
 * Returns a copy of the vehicle with only brand replaced; null is stored unchanged.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import com.cyrolix.bikeapp.data.model.Vehicle

class SetBikeBrandUpdate(private val brand: String?) : (Vehicle) -> Vehicle {
    override fun invoke(vehicle: Vehicle) = vehicle.copy(brand = brand)
}
