/*
 * Lets a caller change the data of a successful backend call with map and hand the outcome to
 * repository code as a Resource through toResource. The companion builds either case without
 * naming the subclasses.
 */
package com.cyrolix.bikeapp.core.utils.network

import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success

/**
 * The outcome of a backend call: ApiSuccess with the data, or ApiFailure with the error and its
 * code.
 */
sealed class ApiResult<out T> {

    /**
     * A failure is returned unchanged: as an ApiResult<Nothing>, it fits any R.
     */
    fun <R> map(transform: (T) -> R): ApiResult<R> = when (this) {
        is ApiSuccess -> ApiSuccess(transform(data))
        is ApiFailure -> this
    }

    fun toResource(): Resource<@UnsafeVariance T> = when (this) {
        is ApiSuccess -> Success(data)
        is ApiFailure -> Error(error, errorCode)
    }

    companion object {
        fun <T> success(data: T): ApiResult<T> = ApiSuccess(data)

        fun <T> error(
            error: Throwable? = null,
            errorCode: Resource.ErrorCode = Resource.ErrorCode.UNSPECIFIED,
        ): ApiResult<T> = ApiFailure(error, errorCode)

        /**
         * Wraps the message in a plain Throwable, and the code stays UNSPECIFIED.
         */
        fun <T> error(message: String): ApiResult<T> = ApiFailure(Throwable(message), Resource.ErrorCode.UNSPECIFIED)
    }
}

data class ApiSuccess<out T>(val data: T) : ApiResult<T>()

data class ApiFailure(
    val error: Throwable?,
    val errorCode: Resource.ErrorCode = Resource.ErrorCode.UNSPECIFIED,
) : ApiResult<Nothing>()
