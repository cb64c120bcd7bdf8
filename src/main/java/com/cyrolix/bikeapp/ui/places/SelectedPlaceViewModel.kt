package com.cyrolix.bikeapp.ui.places

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.dbtasks.PlaceRepository
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.TargetLocation

class SelectedPlaceViewModel(val placeRepository: PlaceRepository) : ViewModel() {
    val input =
        MutableLiveData<TargetLocation?>()
    @JvmField val selectedPlace: LiveData<Resource<Place?>?>

    /**
     * State of the place panel.
     */
    val panelState = MutableLiveData<Int?>(0)

    init {
        // A null input emits null. An input with a dbId maps the stored place to Success.
        // Otherwise the repository resolves the location.
        selectedPlace = input.switchMap<TargetLocation?, Resource<Place?>?> { input: TargetLocation? ->
            val dbId = if (input == null) null else input.dbId
            if (input == null) {
                MutableLiveData<Resource<Place?>?>(null)
            } else {
                if (dbId != null) {
                    placeRepository.queryById(dbId).map<Place, Resource<Place?>?> { input: Place? -> Success(input) }
                } else {
                    val data: MediatorLiveData<Resource<Place?>?> =
                        MediatorLiveData<Resource<Place?>?>()
                    data.addSource(
                        placeRepository.getPlace(input),
                        object : Observer<Resource<*>?> {
                            override fun onChanged(resource: Resource<*>?) {
                                // On success, a stored place (id other than 0) replaces input with
                                // one built from its location and id, which restarts this
                                // switchMap. Updates then come from the branch for that new input.
                                if (resource is Success<*>) {
                                    val place: Place? = resource.data as Place?
                                    if (place != null && place.id != 0L) {
                                        this@SelectedPlaceViewModel.input.value =
                                            TargetLocation(place.location, place.id)
                                    }
                                }
                                // Every resource is forwarded whatever its state, not only
                                // Success; the cast is unchecked.
                                data.value = resource as Resource<Place?>?
                            }
                        })
                    data
                }
            }
        }
    }

    fun getSelectedInput(): TargetLocation? {
        return input.value
    }

    /**
     * Sets a new input place location and passes it to repository, to get more information
     * about the place location - getting a resource.
     */
    fun setSelectedPlace(place: TargetLocation?) {
        input.value = place
        if (place == null) {
            // Only clearing the selection resets the panel to 0; a non-null place leaves the panel
            // state as it is.
            panelState.value = 0
        }
    }

    /**
     * Sets new state for places panel
     */
    fun setSelectedState(state: Int) {
        panelState.value = state
    }

    /**
     * Moves panel state to a lower one.
     * Returns true when moved, false if there is nothing to move to.
     */
    fun moveStateUp(): Boolean {
        // With no state there is nothing to move. With no input the panel is forced to 0 and false
        // is returned.
        val state = panelState.value ?: return false
        val input = input.value
        if (input == null) {
            panelState.value = 0
            return false
        }
        return when (state) {
            // States 2 and 3 both drop to 1. From 1 the panel goes to 0 and the selection is
            // consumed. Any other state is left unchanged.
            2, 3 -> {
                panelState.value = 1
                true
            }

            1 -> {
                panelState.value = 0
                consumePlace()
                true
            }

            else -> false
        }
    }

    /**
     * Clears the input and returns the place that was selected.
     */
    fun consumePlace(): Place? {
        // Read before input is cleared, because clearing makes selectedPlace emit null. This is
        // null if nothing has loaded or selectedPlace has no active observer.
        val place = selectedPlace.value
        input.value = null
        return place?.data
    }
}
