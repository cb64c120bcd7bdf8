/*
 * Combines a local database flow with one network call and emits Resource states for a single
 * piece of data. asFlow starts with Loading(null), reads database values and asks shouldFetch
 * whether to call the network. Subclasses, or the create factory, supply five hooks that hold the
 * actual storage and request logic. After a successful fetch the data is saved and then read back
 * from the database, and failures wrap the cached value in an error.
 */
package com.cyrolix.bikeapp.core.data.repository.common

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import retrofit2.Response
import timber.log.Timber
import java.net.UnknownHostException

abstract class NetworkBoundResource<ResultType, RequestType> {

    // Emits a loading state, then either the cached data or the result of a network refresh
    fun asFlow(): Flow<Resource<ResultType>> = flow {
        emitAll(
            loadFromDb().onStart { emit(Loading(null)) }.flatMapConcat { data ->
                if (shouldFetch(data)) {
                    // emit here goes to the outer flow builder, so the cached value is shown while
                    // the request runs.
                    emit(Loading(data))
                    fetchData()
                } else {
                    loadFromDb().map {
                        if (it == null) Resource.error("Data not exist in local database", Resource.ErrorCode.DATA_NOT_EXIST) else Success(it)
                    }
                }
            }
        )
    }

    // On any failure the local data is still emitted, wrapped in an error
    private suspend fun fetchData(): Flow<Resource<ResultType>> {
        return try {
            val response = fetchFromNetwork()
            // A non-2xx status becomes an UNSUCCESSFUL_RESPONSE error that still carries each
            // cached value.
            if (!response.isSuccessful) {
                loadFromDb().map {
                    Resource.error(response.raw().message ?: "Unsuccessful response", Resource.ErrorCode.UNSUCCESSFUL_RESPONSE, it)
                }
            } else {
                val data = processResponse(response)
                if (data == null) {
                    loadFromDb().map {
                        Resource.error(response.raw().message ?: "empty data", Resource.ErrorCode.UNSPECIFIED, it)
                    }
                } else {
                    // Saving comes before the reload, so the database flow includes the newly
                    // fetched data.
                    saveResult(data)
                    loadFromDb().map {
                        if (it == null) Resource.error("Data not exist in local database", Resource.ErrorCode.DATA_NOT_EXIST) else Success(it)
                    }
                }
            }
        } catch (ex: UnknownHostException) {
            // A host lookup failure is reported as NO_NETWORK, with the cached value attached.
            loadFromDb().map {
                Resource.error(ex.message ?: "No network", Resource.ErrorCode.NO_NETWORK, it)
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            loadFromDb().map {
                // Sits inside map, so it logs once for each database emission.
                Timber.e(ex)
                Resource.error(ex.message ?: "Error", Resource.ErrorCode.UNSPECIFIED, it)
            }
        }
    }

    abstract suspend fun processResponse(response: Response<RequestType>): ResultType?

    abstract suspend fun saveResult(data: ResultType)

    abstract fun shouldFetch(data: ResultType?): Boolean

    abstract fun loadFromDb(): Flow<ResultType?>

    abstract suspend fun fetchFromNetwork(): Response<RequestType>

    companion object {
        // Builds an anonymous subclass from the lambdas and returns its flow; crossinline lets
        // those lambdas be captured inside the object.
        inline fun <ResultType, RequestType> create(
            crossinline saveResult: suspend (ResultType) -> Unit,
            crossinline loadFromDb: () -> Flow<ResultType?>,
            crossinline shouldFetch: (ResultType?) -> Boolean,
            crossinline fetchFromNetwork: suspend () -> Response<RequestType>,
            crossinline processResponse: suspend (Response<RequestType>) -> ResultType?
        ) = object : NetworkBoundResource<ResultType, RequestType>() {
            override suspend fun processResponse(response: Response<RequestType>): ResultType? = processResponse.invoke(response)

            override suspend fun saveResult(data: ResultType) = saveResult.invoke(data)

            override fun shouldFetch(data: ResultType?): Boolean = shouldFetch.invoke(data)

            override fun loadFromDb(): Flow<ResultType?> = loadFromDb.invoke()

            override suspend fun fetchFromNetwork(): Response<RequestType> = fetchFromNetwork.invoke()
        }.asFlow()
    }
}
