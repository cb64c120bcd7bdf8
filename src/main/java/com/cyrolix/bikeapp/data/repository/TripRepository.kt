/*
 * Serves trip overviews from the local DAOs and refreshes them from the backend for a given
 * location. getOverviews reads the first stored snapshot and hands it to OverviewsTransform, which
 * decides between the cache and refreshOverviews. refreshOverviews fetches by latitude and
 * longitude, drops incomplete wire records, replaces the table, stamps the metadata time and emits
 * the stored result. Failed or unreadable responses emit an error Resource that still carries the
 * stored overviews.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.trip.TripLabelWire
import com.cyrolix.bikeapp.api.backend.trip.TripOverviewWire
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.local.MetadataDao
import com.cyrolix.bikeapp.data.local.TripDao
import com.cyrolix.bikeapp.data.model.TableMetadata
import com.cyrolix.bikeapp.data.model.TripOverview
import com.cyrolix.bikeapp.pojos.TripLabel

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take

import timber.log.Timber

class TripRepository(
    val tripDao: TripDao,
    val metadataDao: MetadataDao,
    val cycleNowApi: CycleNowApi
) {

    /**
     * The stored overviews (as Loading), then refreshed from the backend unless they are younger
     * than 12 hours.
     */
    fun getOverviews(location: SimpleLocation): Flow<Resource<List<TripOverview>>> = flow {
        // The anonymous collector of this flow builder is passed as the downstream collector.
        OverviewsTransform(tripDao.loadAllOverviews().take(1), this@TripRepository, location)(this)
    }

    /**
     * flowOn moves the network and DAO calls onto the IO dispatcher.
     */
    fun refreshOverviews(currentLocation: SimpleLocation): Flow<Resource<List<TripOverview>>> = channelFlow {
        try {
            val response = cycleNowApi.getTripsOverview(currentLocation.lat, currentLocation.lon)
            // A non-success status leaves both the table and the metadata timestamp unchanged, so
            // the next getOverviews call tries the network again.
            if (!response.isSuccessful) {
                tripDao.loadAllOverviews()
                    .collect { send(Resource.error(errorCode = Resource.ErrorCode.UNSUCCESSFUL_RESPONSE, data = it)) }
                return@channelFlow
            }
            // A null body is turned into an IOException so that it takes the catch path below.
            val tripsResponse = response.body() ?: throw IOException("empty trip response")
            val trips: List<TripOverview> = tripsResponse.mapNotNull { trip ->
                trip.convert().also { if (it == null) Timber.w("invalid trip $trip") }
            }

            tripDao.replaceAll(trips)
            // The timestamp is written only after replaceAll returns, so a fresh stamp never marks
            // a table that was not replaced.
            metadataDao.insert(TableMetadata("trip_overview", System.currentTimeMillis()))
            tripDao.loadAllOverviews().collect { send(Success(it)) }
        } catch (e: IOException) {
            Timber.d(e)
            tripDao.loadAllOverviews()
                .collect { send(Resource.error(e, Resource.ErrorCode.UNSUCCESSFUL_RESPONSE, it)) }
        }
    }.flowOn(Dispatchers.IO)

    companion object {
        // Returns null if the receiver or any required field is null, so mapNotNull drops the
        // whole record. For example, a trip whose name is null is logged and skipped. partnerId
        // and createdBy may be null and are copied as they are.
        private fun TripOverviewWire?.convert(): TripOverview? {
            if (this == null) return null
            return TripOverview(
                id = id ?: return null,
                operatorTripId = operatorTripId ?: return null,
                photoUrls = photoUrls ?: return null,
                category = category ?: return null,
                lengthInMeters = lengthInMeters ?: return null,
                distanceToTripOriginInMeters = distanceToTripOriginInMeters ?: return null,
                name = name ?: return null,
                characteristic = characteristic ?: return null,
                labels = labels?.map {
                    // This when is used as a value, so it must cover every TripLabelWire constant,
                    // and any new constant needs a branch here.
                    when (it) {
                        TripLabelWire.UNKNOWN -> TripLabel.UNKNOWN
                        TripLabelWire.SPORT -> TripLabel.SPORT
                        TripLabelWire.FAMILY -> TripLabel.FAMILY
                    }
                }?.toSet() ?: return null,
                bikeTypes = bikeTypes?.toSet() ?: return null,
                areas = areas ?: return null,
                partnerId = partnerId,
                createdBy = createdBy
            )
        }
    }
}
