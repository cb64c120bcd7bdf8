/*
 * Packs one of four background jobs into a single Runnable: each public constructor stores a fixed
 * classId plus four untyped values, and run casts them back according to that id. Id 0 fetches an
 * auth token and then enqueues the remote configuration request on the UI thread. Id 2 posts a
 * comment and id 3 posts a reaction, both with blocking calls, and any other id filters places by
 * a search query. The comment, reaction and filter jobs send their results to LiveData through
 * postValue, which may be called from a non-main thread.
 */
package com.cyrolix.bikeapp.ui.utils

import android.app.Activity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.social.CommentInput
import com.cyrolix.bikeapp.api.backend.social.ReactionInput
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.ReportRepository
import com.cyrolix.bikeapp.dbtasks.PlaceRepository
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.ucdublin.R
import java.io.IOException
import timber.log.Timber

/**
 * The fields are typed Any? so that every job kind shares one shape. What each slot holds depends
 * on classId, and run relies on each constructor putting the matching types in the matching order.
 */
class RemoteConfigExternalSyntheticLambda0 private constructor(
    @JvmField val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?
) : Runnable {

    /**
     * Each secondary constructor fixes the id for its job: 0 here, then 2, 3 and 4 below.
     */
    constructor(
        provider: AuthProvider,
        activity: Activity,
        preferences: UserPreferences,
        api: CycleNowApi
    ) : this(0, provider, activity, preferences, api)

    constructor(
        repository: ReportRepository,
        result: MutableLiveData<Resource<Unit>>,
        id: String?,
        commentInput: CommentInput
    ) : this(2, repository, result, id, commentInput)

    constructor(
        repository: ReportRepository,
        result: MutableLiveData<Resource<Unit>>,
        id: String?,
        type: ReactionModel.Type
    ) : this(3, repository, result, id, type)

    constructor(
        repository: PlaceRepository,
        places: List<Place>,
        query: String?,
        data: MediatorLiveData<List<Place>>
    ) : this(4, repository, places, query, data)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Ids other than 0, 2 and 3 fall into the place-filter branch.
        when (classId) {
            0 -> {
                val provider = first as AuthProvider
                val activity = second as Activity
                val preferences = third as UserPreferences
                val api = fourth as CycleNowApi
                try {
                    // The token is read on the calling thread, and only the enqueue is moved to
                    // the UI thread. If reading the token throws, the error is logged and no
                    // request is made.
                    val idTokenLegacy = provider.getIdTokenLegacy()
                    activity.runOnUiThread {
                        // The start time is taken when the call is enqueued, so the duration that
                        // RemoteConfig1 logs covers the network request.
                        api.getRemoteConfig(idTokenLegacy).enqueue(RemoteConfig1(System.currentTimeMillis(), preferences))
                    }
                } catch (e: Exception) {
                    Timber.w(e)
                }
            }
            2 -> {
                val repository = first as ReportRepository
                val result = second as MutableLiveData<Resource<Unit>>
                val id = third as String
                val commentInput = fourth as CommentInput
                try {
                    // A null token ends the job with AUTH_FAILED and no API call.
                    val idTokenLegacy = repository.authProvider.getIdTokenLegacy()
                    if (idTokenLegacy == null) {
                        result.postValue(Resource.error(errorCode = Resource.ErrorCode.AUTH_FAILED))
                    } else if (repository.cycleNowApi.postMapObjectComment(id, idTokenLegacy, commentInput).execute()
                            .isSuccessful
                    ) {
                        // execute runs the request synchronously and blocks the calling thread.
                        // After a success, the map object is requested again through the
                        // repository before Success is posted.
                        repository.getMapObject(id)
                        result.postValue(Success(Unit))
                    } else {
                        // A non-2xx response gives a generic error, while an IOException below
                        // maps to NO_NETWORK. Other exceptions are not caught here and propagate
                        // out of run.
                        result.postValue(Resource.error())
                    }
                } catch (e: IOException) {
                    Timber.i(e)
                    result.postValue(Resource.error(e, Resource.ErrorCode.NO_NETWORK))
                }
            }
            3 -> {
                val repository = first as ReportRepository
                val result = second as MutableLiveData<Resource<Unit>>
                val id = third as String
                val type = fourth as ReactionModel.Type
                try {
                    val idTokenLegacy = repository.authProvider.getIdTokenLegacy()
                    if (idTokenLegacy == null) {
                        result.postValue(Resource.error(errorCode = Resource.ErrorCode.AUTH_FAILED))
                    } else if (repository.cycleNowApi.postMapObjectReaction(id, idTokenLegacy, ReactionInput(type))
                            .execute().isSuccessful
                    ) {
                        // The reaction job differs only in its request body and, on success, in
                        // recording the vote in the repository cache through postVoteToCache.
                        repository.postVoteToCache(id, type)
                        result.postValue(Success(Unit))
                    } else {
                        result.postValue(Resource.error())
                    }
                } catch (e: IOException) {
                    Timber.i(e)
                    result.postValue(Resource.error(e, Resource.ErrorCode.NO_NETWORK))
                }
            }
            else -> {
                val repository = first as PlaceRepository
                var places = second as List<Place>
                val query = third as String?
                val data = fourth as MediatorLiveData<List<Place>>
                val placeSearchFilter = repository.placeSearchFilter
                // With a null query the list is posted unchanged. Otherwise a filtered copy
                // replaces the local reference, and the input list is not modified.
                if (query != null) {
                    val queryTokens = placeSearchFilter.tokenize(query)
                    val filtered = ArrayList<Place>()
                    for (place in places) {
                        // Tokens from the custom name, both labels and the type name are pooled,
                        // so a query can match across fields.
                        val placeTokens = ArrayList<String>()
                        val customName = place.customName
                        if (customName != null) {
                            placeTokens.addAll(placeSearchFilter.tokenize(customName))
                        }
                        val firstLabel = place.firstLabel
                        if (firstLabel != null) {
                            placeTokens.addAll(placeSearchFilter.tokenize(firstLabel))
                        }
                        val secondLabel = place.secondLabel
                        if (secondLabel != null) {
                            placeTokens.addAll(placeSearchFilter.tokenize(secondLabel))
                        }
                        // Place types 1, 2 and 3 are also searchable by their localized type name
                        val typeName = when (place.placeType) {
                            1 -> placeSearchFilter.context.getString(R.string.place_type_home)
                            2 -> placeSearchFilter.context.getString(R.string.place_type_work)
                            3 -> placeSearchFilter.context.getString(R.string.place_type_school)
                            else -> null
                        }
                        if (typeName != null) {
                            placeTokens.addAll(placeSearchFilter.tokenize(typeName))
                        }
                        // Every query token must be contained in at least one place token
                        var matches = true
                        // Example: with query tokens par and cen and place tokens park and
                        // central, par is in park and cen is in central, so the place is kept. A
                        // query with no tokens keeps every place, and neither loop stops early.
                        for (queryToken in queryTokens) {
                            var found = false
                            for (placeToken in placeTokens) {
                                found = found or placeToken.contains(queryToken)
                            }
                            matches = matches and found
                        }
                        if (matches) {
                            filtered.add(place)
                        }
                    }
                    places = filtered
                }
                data.postValue(places)
            }
        }
    }
}
