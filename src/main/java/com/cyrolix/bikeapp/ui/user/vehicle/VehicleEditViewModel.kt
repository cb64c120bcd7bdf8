/*
 * Keeps a vehicle being edited in the edited LiveData, first filled by setId, which loads it from
 * the repository in a coroutine. Each setter wraps its argument in a copy-based update object and
 * hands it to edited.update, so every change yields a new Vehicle. Observers read vehicle, which
 * passes those values on with duplicates dropped.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.utils.livedata.TripleLiveData
import com.cyrolix.bikeapp.core.utils.livedata.update
import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorViewModel.BikeSection
import kotlinx.coroutines.launch

class VehicleEditViewModel(
    val vehicleRepository: VehicleRepository,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Public so the loadVehicleForEdit extension can post into it as well as the setters.
     */
    val edited = MutableLiveData<Vehicle>()
    /**
     * Vehicle supports copy, so equals is structural: a setter that writes a field's existing
     * value produces an equal object and observers of this stream are not notified.
     */
    val vehicle: LiveData<Vehicle> = edited.distinctUntilChanged()
    /**
     * Starts false and changes only through setElectric; loading a vehicle does not set it from
     * that vehicle's type.
     */
    val isElectric = MutableLiveData<Boolean>(false)

    init {
        val bikeSection = MutableLiveData<BikeSection>()
        TripleLiveData(bikeSection, edited, isElectric).map { (effBikeSection, vehicle, isElectric) ->
            if (effBikeSection == null) {
                emptyList()
            } else {
                ModeOfTransport.values()
                    .filter {
                        when (effBikeSection) {
                            BikeSection.WALK -> it.isWalk
                            BikeSection.BIKE -> (it.isBike || it == ModeOfTransport.OTHER) && it.isElectric == (isElectric ?: false)
                            BikeSection.SCOOTER -> it.isScooter && it.isElectric == (isElectric ?: false)
                            BikeSection.COMBINED -> (it.isBike || it.isScooter || it == ModeOfTransport.OTHER) && it.isElectric == (isElectric ?: false)
                        }
                    }
            }.map { type -> type to (type == vehicle?.type) }
        }
    }

    fun setId(id: Long) {
        // Launched in viewModelScope, so the load is cancelled if the ViewModel is cleared; the
        // result lands later through postValue.
        viewModelScope.launch { loadVehicleForEdit(id) }
    }

    /**
     * Replaces the type outright, whereas setElectric derives the new type from the current one.
     */
    fun setBikeType(type: ModeOfTransport) = edited.update(SetBikeTypeUpdate(type))

    fun setNickname(nickname: String?) = edited.update(SetNicknameUpdate(nickname))

    fun setBikeBrand(brand: String?) = edited.update(SetBikeBrandUpdate(brand))

    fun setElectric(electric: Boolean) {
        // The flag is stored before the type update, e.g. setElectric(true) sets isElectric to
        // true and then maps the current type through toElectric.
        isElectric.value = electric
        edited.update(SetElectricTypeUpdate(electric))
    }

    fun setBattery(wh: Int?) = edited.update(SetBatteryUpdate(wh))

    fun setEngine(watts: Int?) = edited.update(SetEngineUpdate(watts))

    fun setTorque(nm: Int?) = edited.update(SetTorqueUpdate(nm))
}
