/*
 * Sealed result type extended by Success, Loading and Error, each exposing data. The companion
 * factories build these, and the error overloads differ only in how they form the cause.
 */
package com.cyrolix.bikeapp.core.data.repository.common

sealed class Resource<T> {
    abstract val data: T?

    companion object {
        @JvmStatic
        fun <T> success(data: T): Success<T> = Success(data)
        fun <T> loading(data: T? = null): Loading<T> = Loading(data)
        fun <T> error(
            e: Throwable? = null,
            errorCode: ErrorCode = ErrorCode.UNSPECIFIED,
            data: T? = null
        ): Error<T> = Error(e, errorCode, data)

        // The message becomes a fresh Throwable with no cause.
        fun <T> error(
            message: String,
            errorCode: ErrorCode = ErrorCode.UNSPECIFIED,
            data: T? = null
        ): Error<T> = Error(Throwable(message), errorCode, data)

        // Wraps e as the cause of a new Throwable carrying message, and always passes null for
        // data.
        fun <T> error(
            e: Throwable? = null,
            message: String,
            errorCode: ErrorCode = ErrorCode.UNSPECIFIED
        ): Error<T> = Error(Throwable(message, e), errorCode, null)
    }

    enum class ErrorCode {
        NO_NETWORK,
        UNSUCCESSFUL_RESPONSE,
        AUTH_FAILED,
        DATA_NOT_EXIST,
        UNSPECIFIED
    }
}

/**
 * True for an Error caused by a missing network connection.
 */
fun Resource<*>.isNetworkError(): Boolean = this is Error && errorCode == Resource.ErrorCode.NO_NETWORK
