package com.cyrolix.bikeapp.dbtasks

import android.util.LruCache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.model.toSimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.geocoding.GeocodingUtils
import com.cyrolix.bikeapp.geocoding.UmoGeocoder
import com.cyrolix.bikeapp.persistence.dao.PlaceDao
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.places.PlaceSearchFilter

import java.io.IOException
import java.util.concurrent.ExecutorService

class PlaceRepository(
    val umoGeocoder: UmoGeocoder,
    val placeDao: PlaceDao,
    val executorService: ExecutorService,
    val placeSearchFilter: PlaceSearchFilter
) {

    /**
     * Holds at most 20 places keyed by coordinates and evicts the least recently used. Only
     * insertOrUpdatePlace fills it.
     */
    val cache: LruCache<SimpleLocation, Place> = LruCache(20)

    fun getPlace(location: TargetLocation): LiveData<Resource<Place>> {
        val dbId = location.dbId
        // A dbId means a stored record, or the user-location sentinel, so look it up by id instead
        // of by coordinates.
        return if (dbId != null) {
            queryById(dbId).map { data: Place? ->
                // A record deleted meanwhile is answered with a place at the coordinates.
                Resource.success<Place>(
                    data ?: Place(location)
                )
            }
        } else getPlace(location as BaseLocation)
    }

    fun getPlaceName(location: BaseLocation): LiveData<String> {
        val place = getPlace(location)
        val data = MediatorLiveData<String>()
        data.addSource(place) {
            // While loading, observers get null rather than a fallback name. Any other result, or a
            // place without a label, falls back to a name built from the location.
            data.value = when (it) {
                is Loading -> null
                is Success -> {
                    it.data?.firstLabel ?: GeocodingUtils.fallbackString(location)
                }
                else -> GeocodingUtils.fallbackString(location)
            }
        }
        return data
    }

    /**
     * Merge the place record into the database and return the actual state of the entity
     */
    fun insertOrUpdatePlace(simpleLocation: SimpleLocation, place: Place): Place {
        val placeDb = placeDao.queryLocationHistorySync(
            simpleLocation.lat,
            simpleLocation.lon
        )
        val mergedPlace = Place.Builder(place)
        if (placeDb != null) {
            // Keep the id of the record already stored for these coordinates, so the merge targets
            // that record.
            mergedPlace.id = placeDb.id
        }
        mergedPlace.lastAccessed = System.currentTimeMillis()
        // Every merged record is stored with placeType -1, whatever the input carried.
        mergedPlace.placeType = -1
        mergedPlace.location = simpleLocation
        val mergedPlaceDb = mergedPlace.build()

        val id: Long = placeDao.insert(mergedPlaceDb)
        val returnPlace = Place.Builder(mergedPlaceDb)
        // Callers and the cache get the id returned by insert, even for a record that had none
        // before.
        returnPlace.id = id
        val retValue = returnPlace.build()

        cache.put(simpleLocation, retValue)

        return retValue
    }

    /**
     * Records a chosen place: a stored or saved (typed) one is written with its last access
     * refreshed, and the memory cache holds it as written; any other one is merged into the
     * history. Blocks, so it runs on the executor.
     */
    fun insert(place: Place) {
        if (place.id > 0 || place.placeType >= 0) {
            val written = Place.Builder(place).apply { lastAccessed = System.currentTimeMillis() }.build()
            cache.put(place.location, Place.Builder(written).apply { id = placeDao.insert(written) }.build())
        } else {
            insertOrUpdatePlace(place.location, place)
        }
    }

    /**
     * Stored places, most recently used first, whose names contain every word of [filter] (case
     * and accents ignored); all of them for an empty filter.
     */
    fun autocomplete(filter: String?): LiveData<List<Place>> {
        val tokens = placeSearchFilter.tokenize(filter.orEmpty())
        return placeDao.autocomplete().map { places ->
            places.filter { place ->
                val words = listOfNotNull(place.customName, place.firstLabel, place.secondLabel)
                    .flatMap { placeSearchFilter.tokenize(it) }
                tokens.all { token -> words.any { it.startsWith(token) } }
            }
        }
    }

    /**
     * Up to [count] places for [text] near [center]: a geo URI gives its own point, other text is
     * sent to the geocoder on the executor. Without text or center the answer is an empty list.
     */
    fun suggest(text: String?, center: SimpleLocation?, count: Int?): LiveData<Resource<List<Place>>> {
        val data = MutableLiveData<Resource<List<Place>>>(Loading(null))
        if (text.isNullOrBlank() || center == null) {
            data.value = Resource.success(emptyList())
        } else {
            executorService.execute(PlaceRepositoryFetchTask(this, text, data, center.lat, center.lon, count ?: 6))
        }
        return data
    }

    /**
     * The place that a planner pin starts from: the stored record or the coordinates of [target],
     * or nothing when the pin is not set.
     */
    fun suggestFirstFromPinOptions(target: TargetLocation?): LiveData<Resource<Place?>> =
        if (target == null) {
            MutableLiveData(Resource.success(null))
        } else {
            @Suppress("UNCHECKED_CAST")
            getPlace(target).map { it as Resource<Place?> }
        }

    fun queryById(id: Long): LiveData<Place> {
        // -3 is the id of USER_LOCATION, which is served from memory, not from the database.
        return if (-3L == id) {
            MutableLiveData(USER_LOCATION)
        } else placeDao.query(id)
    }

    fun getPlace(baseLocation: BaseLocation): LiveData<Resource<Place>> {
        val simpleLocation = baseLocation.toSimpleLocation()
        // setValue must run on the main thread, so this method must be called there.
        val source = MutableLiveData<Resource<Place>>()

        //first emit a place object made of the simple location we obtained
        source.setValue(Loading(Place(simpleLocation)))

        //try to locate it in the memory cache
        val placeFromCache = cache.get(simpleLocation)
        if (placeFromCache != null) {
            //we found it in memory cache, we return it
            source.setValue(Resource.success(placeFromCache))
            // Only places with a positive id are stored records whose last access can be
            // refreshed. The write runs on the executor.
            if (placeFromCache.id > 0) {
                executorService.execute {
                    placeDao.insert(
                        Place.Builder(placeFromCache)
                            .apply { lastAccessed = System.currentTimeMillis() }
                            .build()
                    )
                } //sync last access db task
            }
        } else {
            //it's not in memory cache so let's check the storage cache
            executorService.execute {
                val placeDb = placeDao.queryLocationHistorySync(
                    simpleLocation.lat,
                    simpleLocation.lon
                )
                if (placeDb != null) {
                    // Merging refreshes lastAccessed and puts the result in the memory cache.
                    // postValue is used because this runs on the executor.
                    source.postValue(Resource.success(insertOrUpdatePlace(simpleLocation, placeDb)))
                } else {
                    // Unknown coordinates are named by the reverse geocoder and merged at this
                    // point; with no address near they succeed with a bare place, offline they fail.
                    try {
                        val named = umoGeocoder.getPlace(simpleLocation.lat, simpleLocation.lon)
                        source.postValue(Resource.success(named?.let { insertOrUpdatePlace(simpleLocation, it) } ?: Place(simpleLocation)))
                    } catch (e: IOException) {
                        source.postValue(Resource.error(e, Resource.ErrorCode.NO_NETWORK, Place(simpleLocation)))
                    }
                }
            }
        }
        return source
    }

    companion object {
        @JvmField
        val USER_LOCATION: Place = Place.Builder()
            .apply {
                location = TargetLocation.USER_LOCATION
                placeType = -10
                id = -3L
            }
            .build()
    }
}
