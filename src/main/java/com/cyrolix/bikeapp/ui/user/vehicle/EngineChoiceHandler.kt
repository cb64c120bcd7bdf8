/*
 * Passes a picked engine value unchanged to the vehicle-edit view model.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

class EngineChoiceHandler(private val fragment: VehicleEditFragment) : (Int) -> Unit {

    override fun invoke(value: Int) {
        fragment.viewModel.setEngine(value)
    }
}
