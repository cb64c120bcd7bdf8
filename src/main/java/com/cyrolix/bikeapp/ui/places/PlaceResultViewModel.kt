/*
 * Turns each place pushed into resultInput into the result LiveData, storing the place through the
 * repository's executor when needed. Each new input makes switchMap drop the LiveData from the
 * previous input and follow a new one.
 */
package com.cyrolix.bikeapp.ui.places

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.cyrolix.bikeapp.dbtasks.PlaceRepository
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.ui.lifecycle.SingleLiveEvent

class PlaceResultViewModel(placeRepository: PlaceRepository) : ViewModel() {
    val resultInput = SingleLiveEvent<Place?>()
    val result: LiveData<Place?>
    val cancel = SingleLiveEvent<Void?>()

    init {
        result = resultInput.switchMap { input: Place? ->
            if (input == null) {
                MutableLiveData<Place?>(null)
            } else {
                val data = MutableLiveData<Place?>()
                if (input.id > 0L) {
                    // Already stored place: update it in the background and return it right away
                    placeRepository.executorService.execute { placeRepository.insert(input) }
                    // postValue may be called off the main thread, which the executor branch below
                    // needs. In every branch the value reaches observers later, on the main
                    // thread.
                    data.postValue(input)
                } else if (input.placeType == -9) {
                    // The result is posted once the repository has processed the place
                    placeRepository.executorService.execute {
                        placeRepository.insert(input)
                        data.postValue(input)
                    }
                } else {
                    // Any other place, such as one with id 0 and a different type, is passed on
                    // without being stored.
                    data.postValue(input)
                }
                data
            }
        }
    }
}
