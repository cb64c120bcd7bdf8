/*
 * Reads typed values from a remote configuration map of strings. getLong falls back to the default
 * for a null map, a missing key or text that is not a long, such as "abc". Autopause counts as
 * enabled unless its value is present and is not "true" in any case.
 */
package com.cyrolix.bikeapp.ui.utils

import timber.log.Timber

open class RemoteConfig {
    companion object {

        @JvmStatic
        fun getLong(remoteConfig: Map<String, String>?, key: String, default: Long): Long {
            var value = default
            if (remoteConfig == null || remoteConfig[key] == null) return value

            if (remoteConfig[key] != null) {
                try {
                    value = remoteConfig[key]!!.toLong()
                } catch (e: NumberFormatException) {
                    Timber.d(e)
                }
            }
            return value
        }

        @JvmStatic
        fun isAutopauseEnabled(remoteConfig: Map<String, String>?): Boolean {
            return remoteConfig?.get("autopauseEnabled")?.toBoolean() ?: true
        }
    }
}
