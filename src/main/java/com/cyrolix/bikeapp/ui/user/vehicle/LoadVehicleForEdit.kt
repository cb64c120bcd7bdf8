/*
 * Posts the stored vehicle with this id into edited; a null lookup posts nothing.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

suspend fun VehicleEditViewModel.loadVehicleForEdit(id: Long) {
    vehicleRepository.vehicleDao.loadVehicle(id)?.let {
        edited.postValue(it)
    }
}
