/*
 * Fetches route plans from the planner service through a two-entry in-memory cache and a database
 * cache that keeps plans for one day, saves plans to history, and loads trip points from the map
 * layers. Plans are looked up by response id or by a hash of the request. Each lookup checks
 * memory and the database first, then the network, and returns an ApiResult instead of throwing
 * for network, parsing and planner-status errors. Database writes for downloaded plans are
 * launched in the repository's own scope, so they are not tied to the caller's coroutine.
 */
package com.cyrolix.bikeapp.routing

import android.content.Context
import android.content.res.Resources
import android.util.LruCache
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.api.backend.routing.ResponseStatus
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.cyclenow.toBackendLocation
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiResult
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.data.local.PlanDao
import com.cyrolix.bikeapp.data.local.SavedPlanDao
import com.cyrolix.bikeapp.data.model.SavedPlan
import com.cyrolix.bikeapp.data.model.TripLocation
import com.cyrolix.bikeapp.data.model.plan.PlanData
import com.cyrolix.bikeapp.data.repository.LayersRepository
import com.cyrolix.bikeapp.geojson.Point
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.utils.distanceTo
import com.cyrolix.ucdublin.R
import java.io.IOException
import java.util.Random
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.SerializationException
import timber.log.Timber

class PlanRepository(
    context: Context,
    private val plannerAPI: PlannerAPI,
    private val cycleNowApi: CycleNowApi,
    private val layersRepository: LayersRepository,
    val savedPlanDao: SavedPlanDao,
    private val planDao: PlanDao,
) {
    private val resources: Resources = context.resources
    private val context: Context = context.applicationContext
    /**
     * Holds at most two WrappedPlans, keyed by responseId; the least recently used one is evicted
     * when a third is added.
     */
    private val cache = LruCache<String, WrappedPlans>(2)
    private val job: CompletableJob = Job()

    /**
     * Cache writes are launched in this scope, so a result returns without waiting for them.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * The loader runs as an extension on `scope`, so the `launch` calls inside it start their
     * writes in the repository's job rather than in the caller's coroutine.
     */
    suspend fun requestPlansById(responseId: String): ApiResult<WrappedPlans> =
        withContext(Dispatchers.IO) { scope.loadPlansById(responseId) }

    suspend fun requestPlansByPlaces(
        userTrack: List<List<TimedLocation>>?,
        planSpecification: PlanSpecification
    ): ApiResult<WrappedPlans> =
        withContext(Dispatchers.IO) { scope.loadPlansByPlaces(userTrack, planSpecification) }

    fun savePlan(savedPlan: SavedPlan, clearOldHistory: Boolean) {
        scope.launch { insertSavedPlan(clearOldHistory, savedPlan) }
    }

    /**
     * Each emission of the POI layers becomes one emission of trip points. Any exception upstream
     * of `catch` becomes a single generic error, and `flowOn` moves the layer loading and the
     * network call onto IO.
     */
    fun requestTripPoints(current: BaseLocation): Flow<Resource<List<TripLocation>>> =
        flow<Resource<List<TripLocation>>> {
            layersRepository.loadPoiLayers().collect { collectTripPoints(it, current) }
        }.catch { handleTripPointsError(it) }.flowOn(Dispatchers.IO)

    private suspend fun CoroutineScope.loadPlansById(responseId: String): ApiResult<WrappedPlans> {
        // Only this path reads the memory cache; a hit skips the database and the network.
        cache[responseId]?.let { return ApiSuccess(it) }

        planDao.deleteOutdated(System.currentTimeMillis() - CACHE_OUTDATED_TIME)
        val planFromDb = planDao.loadByResponseId(responseId)
        // A row is fresh while its timestamp plus one day is still in the future; for example, a
        // plan stored 23 hours ago is returned without any network call. A stale row that is still
        // present is kept as a fallback for the offline and failed-download branches below.
        if (planFromDb != null && planFromDb.timestamp + CACHE_OUTDATED_TIME > System.currentTimeMillis()) {
            return cachedSerializedPlans(planFromDb)
        }

        if (!ConnectionUtils.isConnected(context)) {
            return if (planFromDb != null) {
                cachedSerializedPlans(planFromDb)
            } else {
                ApiFailure(
                    Throwable(resources.getString(R.string.no_connection)),
                    Resource.ErrorCode.NO_NETWORK
                )
            }
        }

        try {
            val remoteResponse = plannerAPI.downloadResponseById(responseId)
            // The cache key comes from the server's responseId, not from the requested id.
            cache.put(remoteResponse.responseId, remoteResponse)
            launch {
                planDao.upsert(
                    PlanData(
                        responseId = remoteResponse.responseId,
                        plans = remoteResponse.plans,
                        timestamp = System.currentTimeMillis(),
                        planHash = null
                    )
                )
            }
            // Returns without waiting for the launched upsert, so an immediate database read may
            // not see this plan yet.
            return ApiSuccess(remoteResponse)
        } catch (e: Exception) {
            // Exceptions other than the three handled types are rethrown to the caller.
            when (e) {
                is IOException, is SerializationException -> {
                    Timber.d(e)
                    // On a download or parse error, a stored plan of any age is preferred over a
                    // failure.
                    return if (planFromDb != null) {
                        cachedSerializedPlans(planFromDb)
                    } else {
                        ApiFailure(
                            Throwable(resources.getString(R.string.plan_download_error)),
                            Resource.ErrorCode.UNSUCCESSFUL_RESPONSE
                        )
                    }
                }

                is PlannerStatusException -> {
                    Timber.d(e)
                    // Any planner status other than the two mapped ones is reported with the
                    // generic parse-error text.
                    val reason = when (e.responseStatus) {
                        ResponseStatus.PLAN_NOT_FOUND -> R.string.plan_not_found
                        ResponseStatus.LOCATION_NOT_FOUND -> R.string.plan_out_of_bounds
                        else -> R.string.plan_parse_error
                    }
                    return ApiFailure(
                        Throwable(resources.getString(reason)),
                        Resource.ErrorCode.UNSUCCESSFUL_RESPONSE
                    )
                }

                else -> throw e
            }
        }
    }

    // Wraps stored plans and puts them into the in-memory cache
    private fun cachedSerializedPlans(data: PlanData): ApiResult<WrappedPlans> {
        val plans = WrappedPlans(data.plans, data.responseId)
        cache.put(data.responseId, plans)
        return ApiSuccess(plans)
    }

    // converts a coordinate to an integer keeping four decimal places
    fun convertFloatGeoToInt(geoCoordinate: Double): Int {
        return (geoCoordinate * 10000).toInt()
    }

    private suspend fun CoroutineScope.loadPlansByPlaces(
        userTrack: List<List<TimedLocation>>?,
        planSpecification: PlanSpecification
    ): ApiResult<WrappedPlans> {
        // The hash lookup below does not compare timestamps, so only this cleanup call limits how
        // old a hash hit can be.
        planDao.deleteOutdated(System.currentTimeMillis() - CACHE_OUTDATED_TIME)

        // only requests without a user track are looked up by hash
        val requestHash = if (userTrack.isNullOrEmpty()) {
            buildString {
                planSpecification.origin?.let {
                    append(convertFloatGeoToInt(it.lon))
                    append(convertFloatGeoToInt(it.lat))
                }

                // Null waypoints are skipped, so they add nothing to the hash.
                planSpecification.waypoints.forEach {
                    if (it != null) {
                        append(convertFloatGeoToInt(it.lon))
                        append(convertFloatGeoToInt(it.lat))
                    }
                }

                planSpecification.destination?.let {
                    append(convertFloatGeoToInt(it.lon))
                    append(convertFloatGeoToInt(it.lat))
                }

                planSpecification.bikeType?.let {
                    append(it)
                }

                planSpecification.tripId?.let {
                    append(it)
                }

                append(planSpecification.avoidTraffic)
                append(planSpecification.avoidClimbs)
                append(planSpecification.avoidStairs)

                // With bike sharing providers or public transport, a random number is added, so
                // the hash almost never matches a stored row. These plans are still stored, but in
                // practice they are always downloaded.
                if (planSpecification.bikeSharingProvidersIds?.isNotEmpty() == true || planSpecification.combineWithPT) {
                    append(Random().nextInt())
                }

                planSpecification.planForTimestamp?.let {
                    append(it)
                }

                append(planSpecification.modeSelector)
            }
        } else {
            null
        }

        // A hash hit also fills the memory cache, so a later requestPlansById for the same
        // responseId is answered from memory.
        requestHash?.let {
            val planFromDb = planDao.loadByPlanHash(it)
            if (planFromDb != null) {
                return cachedSerializedPlans(planFromDb)
            }
        }

        // Unlike the lookup by id, no stale plan is available as a fallback here, so being offline
        // always fails.
        if (!ConnectionUtils.isConnected(context)) {
            return ApiFailure(
                Throwable(resources.getString(R.string.no_connection)),
                Resource.ErrorCode.NO_NETWORK
            )
        }

        try {
            val response = plannerAPI.requestPlansByPoints(
                planSpecification,
                userTrack?.map { locations ->
                    locations.map {
                        // A null track is passed as null, and each inner list becomes a list of
                        // backend locations.
                        it.toBackendLocation()
                    }
                }
            )
            cache.put(response.responseId, response)

            launch {
                planDao.upsert(
                    PlanData(
                        responseId = response.responseId,
                        plans = response.plans,
                        planHash = requestHash,
                        timestamp = System.currentTimeMillis()
                    )
                )
            }

            return ApiSuccess(response)
        } catch (e: Exception) {
            when (e) {
                is IOException, is SerializationException -> {
                    Timber.d(e)
                    // No database fallback is tried on failure, because a hash hit has already
                    // returned above.
                    return ApiFailure(
                        Throwable(resources.getString(R.string.plan_download_error)),
                        Resource.ErrorCode.UNSUCCESSFUL_RESPONSE
                    )
                }

                is PlannerStatusException -> {
                    Timber.d(e)
                    val reason = when (e.responseStatus) {
                        ResponseStatus.PLAN_NOT_FOUND -> R.string.plan_not_found
                        ResponseStatus.LOCATION_NOT_FOUND -> R.string.plan_out_of_bounds
                        else -> R.string.plan_parse_error
                    }
                    return ApiFailure(
                        Throwable(resources.getString(reason)),
                        Resource.ErrorCode.UNSUCCESSFUL_RESPONSE
                    )
                }

                else -> throw e
            }
        }
    }

    private suspend fun insertSavedPlan(clearOldHistory: Boolean, savedPlan: SavedPlan) {
        if (clearOldHistory) {
            // When old history should be cleared, the DAO's combined insert-and-clean call is used
            // instead of the plain insert.
            savedPlanDao.insertHistoryAndClean(savedPlan)
        } else {
            savedPlanDao.insert(savedPlan)
        }
    }

    private suspend fun FlowCollector<Resource<List<TripLocation>>>.collectTripPoints(
        resource: Resource<List<MapLayer>>,
        current: BaseLocation
    ) {
        // A resource that is neither Success nor Error emits nothing, so the collector keeps its
        // previous state.
        if (resource is Success) {
            val map = resource.data.map { it.id }
            val result = cycleNowApi.getMapDataFeatures(map)

            if (result.isSuccessful && result.body() != null) {
                // The `!!` relies on the null check of the same body just above.
                val data = result.body()!!.features
                    .mapNotNull {
                        // A feature is kept only if it has a name, Point geometry and a layerId;
                        // otherwise mapNotNull drops it.
                        if (it.properties.name != null) {
                            (it.geometry as? Point)?.let { point ->
                                val lat: Double = (point.coordinates[1] as Number).toDouble()
                                // GeoJSON orders a point's coordinates as longitude first, then
                                // latitude.
                                val lon: Double = (point.coordinates[0] as Number).toDouble()
                                TripLocation(
                                    lat = lat,
                                    lon = lon,
                                    distance = SimpleLocation(lat, lon).distanceTo(current),
                                    it.properties.name,
                                    it.properties.layerId ?: return@mapNotNull null,
                                    it.properties.markerUrl
                                )
                            }
                        } else {
                            null
                        }
                    }.sortedBy { it.distance }

                emit(Resource.success(data))
            } else {
                // An unsuccessful HTTP response or an empty body produces the same generic error
                // as an exception.
                emit(Resource.error<List<TripLocation>>(resources.getString(R.string.error_general)))
            }
        } else if (resource is Error) {
            emit(Resource.error<List<TripLocation>>(resources.getString(R.string.error_general)))
        }
    }

    private suspend fun FlowCollector<Resource<List<TripLocation>>>.handleTripPointsError(
        e: Throwable
    ) {
        // IOExceptions are logged at debug level and all other exceptions at error level, but both
        // emit the same generic error.
        if (e is IOException) {
            Timber.d(e)
        } else {
            Timber.e(e)
        }
        emit(Resource.error<List<TripLocation>>(resources.getString(R.string.error_general)))
    }

    companion object {
        /**
         * 1000 × 60 × 60 × 24 = 86,400,000 ms. This is the age limit for a database row in the
         * freshness checks and the cut-off passed to deleteOutdated.
         */
        const val CACHE_OUTDATED_TIME = 1000 * 60 * 60 * 24L //one day
    }
}
