/*
 * In-progress outcome of a Resource that may carry data already at hand. Two Loading values are
 * equal when their data is equal, including both null.
 */
package com.cyrolix.bikeapp.core.data.repository.common

class Loading<T>(
    override val data: T? = null
) : Resource<T>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Loading<*>) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Loading(data=$data)"
    }

}
