package com.cyrolix.bikeapp.dbtasks

import com.cyrolix.bikeapp.persistence.model.Place

/**
 * Deletes a stored place, for the place menu's delete action; runs on the repository's executor.
 */
class DeletePlaceTask(
    private val repository: PlaceRepository,
    private val place: Place,
) : Runnable {
    override fun run() {
        repository.placeDao.delete(place)
        // The memory cache would otherwise still answer for these coordinates.
        repository.cache.remove(place.location)
    }
}
