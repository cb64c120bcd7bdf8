/*
 * Completed outcome of a Resource. Equality and hashing depend only on data, which hashes to 0
 * when null.
 */
package com.cyrolix.bikeapp.core.data.repository.common

class Success<T>(
    override val data: T
) : Resource<T>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success<*>) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Success(data=$data)"
    }
}
