/*
 * Holds a pending choice of a mode of transport or one of the user's own vehicles in LiveData
 * seeded from the ride preferences, and writes it back only when applyChanges is called. Selecting
 * an own vehicle sets both its id and its type, while selecting a mode resets the vehicle id to 0.
 * filteredBikeTypes derives the modes to list from the section, the electrification flag and the
 * selected type. myBikes pairs each loaded vehicle with whether its id is the selected one.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.utils.livedata.PairLiveData
import com.cyrolix.bikeapp.core.utils.livedata.TripleLiveData
import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.UserPreferences

class VehicleTypeSelectorViewModel(
    vehicleRepository: VehicleRepository,
    val ridePreferences: RidePreferences,
    val userPreferences: UserPreferences
) : ViewModel() {

    enum class BikeSection {
        WALK, BIKE, SCOOTER, COMBINED
    }

    @JvmField val selectedBikeType = MutableLiveData(ridePreferences.bikeType)
    val selectedMyVehicle = MutableLiveData(ridePreferences.selectedVehicleId)

    val isElectric = MutableLiveData(false)
    val bikeSection = MutableLiveData<BikeSection>()

    fun setElectrification(electrification: Boolean) {
        isElectric.value = electrification
    }

    fun selectMyVehicle(vehicle: Vehicle) {
        // The id is set before the type because filteredBikeTypes reads the id only when it
        // recomputes, and the type is one of its sources while the id is not.
        selectedMyVehicle.value = vehicle.id
        selectedBikeType.value = vehicle.type
    }

    fun selectModal(mode: ModeOfTransport) {
        // 0L stands for no own vehicle, and filteredBikeTypes marks a mode as selected only while
        // the id is 0.
        selectedMyVehicle.value = 0L
        selectedBikeType.value = mode
    }

    /** Stores the selection as the planner's ride preferences. */
    fun applyChanges() {
        // A null value leaves the stored preference unchanged.
        selectedMyVehicle.value?.let { ridePreferences.selectedVehicleId = it }
        selectedBikeType.value?.let { ridePreferences.bikeType = it }
    }

    val filteredBikeTypes = TripleLiveData(isElectric, bikeSection, selectedBikeType).map { (isElectric, bikeSection, selectedBikeType) ->
        val sectionTypes = when (bikeSection) {
            // WALK ignores the electrification flag, while the other sections list only modes
            // whose isElectric equals it.
            BikeSection.WALK -> ModeOfTransport.values().filter { it.isWalk }
            BikeSection.BIKE -> ModeOfTransport.values().filter {
                it.isBike && it.isElectric == isElectric
            }
            BikeSection.SCOOTER -> ModeOfTransport.values().filter {
                it.isScooter && it.isElectric == isElectric
            }
            BikeSection.COMBINED -> ModeOfTransport.values().filter {
                (it.isBike || it.isScooter) && it.isElectric == isElectric
            }
            // Until a section is chosen, the list is empty.
            null -> listOf()
        }
        sectionTypes.map {
            // Choosing vehicle 7 of the selected type still marks nothing here, because the id is
            // not 0.
            Pair(
                it,
                it == selectedBikeType && selectedMyVehicle.value.let { vehicle -> vehicle != null && vehicle == 0L }
            )
        }
    }

    /**
     * A null vehicle list gives an empty list, and no vehicle is marked while the selected id is
     * null.
     */
    val myBikes =
        PairLiveData(vehicleRepository.load().asLiveData(), selectedMyVehicle).map { (vehicles, selectedVehicle) ->
            vehicles?.map { Pair(it, selectedVehicle != null && it.id == selectedVehicle) } ?: emptyList<Pair<Vehicle, Boolean>>()
        }
}
