/*
 * Runs on the executor for PlaceRepository.suggest, which has already set the LiveData to Loading,
 * and replaces that value with exactly one posted result. A query the geo intent parser accepts
 * becomes one place at the parsed point, labelled with the query text. Any other text goes to the
 * repository's geocoder with the center and the limit.
 */
package com.cyrolix.bikeapp.dbtasks

import androidx.lifecycle.MutableLiveData

import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.location.tools.GeoIntentParser
import com.cyrolix.bikeapp.persistence.model.Place

import java.io.IOException
import java.util.Collections

import timber.log.Timber

/**
 * Looks up places for a query: a geo URI yields a single place, anything else goes to the geocoder.
 */
class PlaceRepositoryFetchTask(
    private val repository: PlaceRepository,
    private val query: String,
    private val data: MutableLiveData<Resource<List<Place>>>,
    private val latitude: Double,
    private val longitude: Double,
    private val limit: Int
) : Runnable {
    override fun run() {
        try {
            val geoIntent = GeoIntentParser.parse(query)
            val places: List<Place>
            if (geoIntent != null) {
                places = Place.Builder()
                    .apply {
                        location = geoIntent
                        placeType = -9
                        firstLabel = query
                    }
                    .build()
                    .let { Collections.singletonList(it) }
            } else {
                places = Collections.emptyList()
            }
            // The geocoder is asked only when parsing yielded no place, so a geo URI never costs a
            // network lookup.
            if (places.isNotEmpty()) {
                data.postValue(Resource.success(places))
            } else {
                data.postValue(
                    Resource.success(
                        repository.umoGeocoder.getSuggested(
                            query,
                            latitude,
                            longitude,
                            limit
                        )
                    )
                )
            }
        } catch (e: IOException) {
            // Only an IOException is caught here, and it ends the lookup with an error resource
            // instead of a list.
            Timber.d(e)
            data.postValue(Resource.error())
        }
    }

}
