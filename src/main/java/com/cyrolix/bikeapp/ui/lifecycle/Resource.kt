/*
 * Wraps a call's result as a CallStatus plus optional data and message, created through the
 * companion factories. Two wrappers with equal status, message and data compare equal and hash
 * alike.
 */
package com.cyrolix.bikeapp.ui.lifecycle

import com.cyrolix.bikeapp.pojos.CallStatus

class Resource<T>(val status: CallStatus, val data: T?, val message: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same runtime class, so a subclass instance never equals a Resource.
        if (other == null || Resource::class.java != other.javaClass) {
            return false
        }
        val resource = other as Resource<*>
        if (status != resource.status) {
            return false
        }
        // A null message matches only another null message; otherwise the messages are compared
        // with equals.
        if (if (message != null) message != resource.message else resource.message != null) {
            return false
        }
        // Data follows the same rule: null equals only null.
        return if (data != null) data == resource.data else resource.data == null
    }

    override fun hashCode(): Int {
        // Folds in the same three fields that equals compares, each multiplied by 31, with null
        // counting as 0, so equal resources get equal hashes.
        var result = status.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Resource{" +
            "status=" + status +
            ", message='" + message + '\''.toString() +
            ", data=" + data +
            '}'.toString()
    }

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> {
            return Resource(CallStatus.SUCCESS, data, null)
        }

        @JvmStatic
        fun <T> error(msg: String?, data: T?): Resource<T> {
            return Resource(CallStatus.ERROR, data, msg)
        }

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> {
            return Resource(CallStatus.LOADING, data, null)
        }

        @JvmStatic
        fun <T> loggedOff(data: T?): Resource<T> {
            return Resource(CallStatus.LOGGED_OFF, null, null)
        }

        @JvmStatic
        fun <T> offline(data: T?): Resource<T> {
            return Resource(CallStatus.OFFLINE, null, null)
        }
    }
}
