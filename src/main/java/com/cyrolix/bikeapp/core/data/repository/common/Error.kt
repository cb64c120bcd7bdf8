/*
 * Failed outcome of a Resource, pairing an optional cause and an ErrorCode with optional data.
 * Equality and hashing compare all three, so two errors with separate Throwable instances differ
 * unless that Throwable overrides equals.
 */
package com.cyrolix.bikeapp.core.data.repository.common

class Error<T>(
    val error: Throwable?,
    val errorCode: ErrorCode = ErrorCode.UNSPECIFIED,
    override val data: T? = null
) : Resource<T>() {
    val message: String? get() = error?.message

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Error<*>) return false

        if (error != other.error) return false
        if (errorCode != other.errorCode) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = error?.hashCode() ?: 0
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Error(error=$error, errorCode=$errorCode, data=$data)"
    }
}
