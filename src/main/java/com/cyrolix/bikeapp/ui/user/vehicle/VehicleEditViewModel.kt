package com.cyrolix.bikeapp.ui.user.vehicle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.utils.livedata.TripleLiveData
import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorViewModel.BikeSection

class VehicleEditViewModel(
    val vehicleRepository: VehicleRepository,
    application: Application,
) : AndroidViewModel(application) {

    val edited = MutableLiveData<Vehicle>()
    /**
     * Observers of vehicle are not notified again when edited is set to a value equal to the
     * current one.
     */
    val vehicle: LiveData<Vehicle> = Transformations.distinctUntilChanged(edited)
    val isElectric = MutableLiveData<Boolean>(false)

    init {
        val bikeSection = MutableLiveData<BikeSection>()
        // Each result pairs a mode with whether it equals the edited vehicle's type; with no
        // edited vehicle, every flag is false.
        Transformations.map(TripleLiveData(bikeSection, edited, isElectric)) { (effBikeSection, vehicle, isElectric) ->
            if (effBikeSection == null) {
                // Until a section is chosen there are no modes to offer.
                emptyList()
            } else {
                ModeOfTransport.values()
                    .filter {
                        when (effBikeSection) {
                            BikeSection.FOOT -> it.isWalk()
                            // A null isElectric counts as false, so only non-electric modes pass
                            // until it is set.
                            BikeSection.BIKE -> (it.isBike() || it == ModeOfTransport.OTHER) && it.isElectric() == (isElectric ?: false)
                            BikeSection.SCOOTER -> it.isScooter() && it.isElectric() == (isElectric ?: false)
                            BikeSection.OTHER -> (it.isBike() || it.isScooter() || it == ModeOfTransport.OTHER) && it.isElectric() == (isElectric ?: false)
                        }
                    }
            }.map { type -> type to (type == vehicle?.type) }
        }
    }
}
