package com.cyrolix.bikeapp.ui.user.vehicle

class BatteryChoiceHandler(private val fragment: VehicleEditFragment) : (Int) -> Unit {

    /**
     * For example, picker value 20 stores 100 and picker value 0 stores 0.
     */
    override fun invoke(value: Int) {
        // The picker works in steps of five
        fragment.viewModel.setBattery(value * 5)
    }
}
