/*
 * Keeps a cache of map objects as LiveData keyed by object id, and sends votes, comments, new
 * reports and deletions to the backend API. getMapObject creates or reuses the cached LiveData for
 * an id and fills it from the API. The vote methods edit that same cached object in place before
 * the server call, and addVote undoes its edit if the call fails. Blocking calls that use the
 * legacy token run on the injected executor, while fetches use coroutines on the IO dispatcher
 * under one shared SupervisorJob. Cache edits only apply to objects that getMapObject has already
 * loaded successfully.
 */
package com.cyrolix.bikeapp.cyclenow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.social.CommentInput
import com.cyrolix.bikeapp.api.backend.social.ReactionInput
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.model.MapObject
import com.cyrolix.bikeapp.data.model.MapObjectReportWire
import com.cyrolix.bikeapp.data.remote.response.ResourceCreatedResponse
import com.cyrolix.bikeapp.dbtasks.GeoJsonRepository
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class ReportRepository(
    val cycleNowApi: CycleNowApi,
    val executor: Executor,
    val authProvider: AuthProvider,
    val geoJsonRepository: GeoJsonRepository,
) {
    /**
     * Nothing in this class removes entries, so a LiveData handed out by getMapObject keeps
     * getting later fetch results and vote edits for that id.
     */
    private val cachedObjects = ConcurrentHashMap<String, MutableLiveData<Resource<MapObject>>>()
    /**
     * Parent of every coroutine launched here; because it is a SupervisorJob, one failing fetch
     * does not cancel the others.
     */
    private val job = SupervisorJob()

    /** Adds or removes a like/dislike to the cached object, sends an http request in the background */
    fun addVote(objectId: String?, voteType: ReactionModel.Type): LiveData<Resource<Unit>> {
        // The LiveData starts in loading, so observers see progress until the executor posts the
        // outcome.
        val result = MutableLiveData<Resource<Unit>>(Resource.loading())
        if (objectId == null) {
            // setValue is used here rather than postValue, so addVote must be called on the main
            // thread.
            result.value = Resource.error()
            return result
        }
        executor.execute {
            postVoteToCache(objectId, voteType)
            // The cache is updated before the request so the vote shows at once. For NONE the
            // cache is left as is and the server vote is deleted. No token or no connection
            // counts as a failed request.
            val cycleNowResult = try {
                authProvider.getIdTokenLegacy()?.let { token ->
                    if (voteType == ReactionModel.Type.NONE) cycleNowApi.deleteMapObjectReactionLegacy(objectId, token).execute()
                    else cycleNowApi.postMapObjectReaction(objectId, token, ReactionInput(voteType)).execute()
                }
            } catch (e: IOException) {
                Timber.i(e)
                null
            }
            // The comparison with true also covers a null response, which comes from a missing
            // token or a caught IOException.
            if (cycleNowResult?.isSuccessful == true) {
                result.postValue(Resource.success(Unit))
            } else {
                result.postValue(Resource.error())
                // Rolls back the optimistic edit. For example, upvotes [A, me] after a LIKE become
                // [A] again when the request fails.
                deleteVoteFromCache(objectId)
            }
        }
        return result
    }

    /**
     * Does not touch the cache. Every thrown exception, network ones included, becomes an error
     * carrying its message, or "error" if it has none.
     */
    suspend fun deleteObject(objectId: String): Resource<Boolean> = try {
        when (val tokenResult = authProvider.getIdToken()) {
            is Token -> {
                val token = tokenResult.token
                val res = cycleNowApi.deleteMapObject(objectId, token)
                if (res.isSuccessful) {
                    Resource.success(true)
                } else {
                    Resource.error(res.message())
                }
            }
            is NotLoggedIn -> Resource.error(tokenResult.e?.message ?: "error")
            is TokenException -> Resource.error(tokenResult.e?.message ?: "error")
        }
    } catch (e: Exception) {
        Resource.error(e.message ?: "error")
    }

    private fun deleteVoteFromCache(objectId: String) {
        // Ids that were never fetched, and objects still loading or in error, are left unchanged.
        val liveData = cachedObjects[objectId] ?: return
        val mo = liveData.value
        if (mo is Success) {
            val uid = authProvider.uid
            val data = mo.data
            // find returns only the first entry with the user's uid, so one call removes at most
            // one entry from each list.
            data.upvotes = data.upvotes?.let { u ->
                val element = u.find { it.uid == uid } ?: return@let u
                u - element
            }
            data.downvotes = data.downvotes?.let { u ->
                val element = u.find { it.uid == uid } ?: return@let u
                u - element
            }
            // data is the same object that was changed in place. Wrapping it in a new Success
            // makes postValue deliver it as a fresh value.
            liveData.postValue(Success(data))
        }
    }

    fun getMapObject(objectId: String): LiveData<Resource<MapObject>> {
        // Find the cached object or create a new one
        val layer = cachedObjects.getOrPut(objectId) { MutableLiveData<Resource<MapObject>>(Resource.loading()) }

        // Every call starts a new fetch, even on a cache hit. Observers keep seeing the old value
        // until the result is posted.
        CoroutineScope(job + Dispatchers.IO).launch {
            try {
                // Try to fetch it from the API
                val result = cycleNowApi.getMapObject(objectId)
                if (result.isSuccessful && result.body() != null) {
                    layer.postValue(Success(result.body()!!))
                } else {
                    // A successful response with an empty body is also reported as this error.
                    layer.postValue(Resource.error("Http error"))
                }
            } catch (e: IOException) {
                Timber.i(e)
                layer.postValue(Resource.error(e))
            }
        }
        return layer
    }

    /** Reloads the map object and refreshes its layer in the local database */
    fun refreshMapObjectInDb(objectId: String) {
        // Failures are only logged; the caller gets no result.
        CoroutineScope(job + Dispatchers.IO).launch {
            val result = try {
                cycleNowApi.getMapObject(objectId)
            } catch (e: IOException) {
                Timber.i(e)
                return@launch
            }
            if (result.isSuccessful) {
                // The insert is handed to the GeoJsonRepository's own executor instead of running
                // in this coroutine, and only when the fetched object has a layerId.
                result.body()?.layerId?.let { layerId ->
                    geoJsonRepository.executor.execute { geoJsonRepository.insertGeoJsonLayerInDb(layerId) }
                }
            }
        }
    }

    /** Posts the new report to the cycle now backend */
    suspend fun postReport(
        location: SimpleLocation,
        placeName: String?,
        description: String?,
        type: String,
        expirationTime: Date?,
        cardPayments: MapObject.AcceptsCardPayment?,
    ): Resource<ResourceCreatedResponse> {
        try {
            return when (val tokenResult = authProvider.getIdToken()) {
                is Token -> {
                    val token = tokenResult.token
                    // The geometry is a point with longitude first. Locale.US forces a dot as the
                    // decimal separator, and %f prints six decimals, so lon 13.4 and lat 52.5 give
                    // "POINT (13.400000 52.500000)".
                    val reportWire = MapObjectReportWire(
                        geometry = String.format(
                            Locale.US,
                            "POINT (%f %f)",
                            location.lon,
                            location.lat,
                        ),
                        layerId = type,
                        name = placeName,
                        description = description,
                        validUntil = expirationTime?.let(DateTimeUtils::toISO),
                        acceptsCardPayment = cardPayments,
                    )

                    // send it to the server
                    val result = cycleNowApi.postMapObject(token, reportWire)

                    if (result.isSuccessful && result.body() != null) {
                        Resource.success(result.body()!!)
                    } else {
                        // The error carries the HTTP status message of the failed response.
                        Resource.error(result.message())
                    }
                }
                is NotLoggedIn -> {
                    Resource.error(tokenResult.e?.message ?: "error")
                }
                is TokenException -> Resource.error(tokenResult.e?.message ?: "error")
            }
        } catch (e: Exception) {
            return Resource.error(e.message ?: "error")
        }
    }

    /**
     * Used to add a vote to the cache live data
     */
    fun postVoteToCache(objectId: String, voteType: ReactionModel.Type) {
        val liveData = cachedObjects[objectId] ?: return
        val mo = liveData.value
        if (mo is Success) {
            // Without a signed-in user the cache stays unchanged.
            val uid = authProvider.uid ?: return
            val data = mo.data
            when (voteType) {
                ReactionModel.Type.LIKE -> {
                    // The entry is built from the uid alone, with the other fields set to "",
                    // false and 0.
                    val newUser = ReadableUser(uid, "", false, 0)
                    // A null vote list becomes a list holding just this user.
                    data.upvotes = data.upvotes?.let { u -> u + newUser } ?: listOf(
                        newUser,
                    )
                }
                ReactionModel.Type.DISLIKE -> {
                    val newUser = ReadableUser(uid, "", false, 0)
                    data.downvotes = data.downvotes?.let { u -> u + newUser } ?: listOf(
                        newUser,
                    )
                }
                else -> return
            }
            liveData.postValue(Success(data))
        }
    }

    /**
     * Withdraws this user's vote: it leaves the cached object at once and is deleted on the
     * server. Blocking, so it runs on the executor.
     */
    fun removeVote(objectId: String, result: MutableLiveData<Resource<Unit>>) {
        // The cache is cleared before the request and is not restored if the request fails.
        deleteVoteFromCache(objectId)
        val response = try {
            authProvider.getIdTokenLegacy()?.let { token -> cycleNowApi.deleteMapObjectReactionLegacy(objectId, token).execute() }
        } catch (e: IOException) {
            Timber.i(e)
            null
        }
        result.postValue(if (response?.isSuccessful == true) Resource.success(Unit) else Resource.error())
    }

    /**
     * Posts a comment on the map object, then reloads the object so the comment shows. Blocking,
     * so it runs on the executor; a failed connection is a network error.
     */
    fun postComment(result: MutableLiveData<Resource<Any>>, objectId: String, comment: CommentInput) {
        try {
            // A missing token gives a null response, which is reported as a plain error.
            val response = authProvider.getIdTokenLegacy()?.let { token -> cycleNowApi.postMapObjectComment(objectId, token, comment).execute() }
            if (response?.isSuccessful == true) {
                result.postValue(Resource.success(Unit))
                // The LiveData returned here is ignored. The refetch updates the cached LiveData
                // that observers of this object already hold.
                getMapObject(objectId)
            } else {
                result.postValue(Resource.error())
            }
        } catch (e: IOException) {
            Timber.i(e)
            // Only IOException is marked NO_NETWORK; an HTTP failure goes through the plain error
            // branch above.
            result.postValue(Resource.error(e, Resource.ErrorCode.NO_NETWORK))
        }
    }
}
