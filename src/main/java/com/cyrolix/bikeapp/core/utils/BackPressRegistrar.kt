/*
 * Adds and removes BackPressHandler instances; implementations decide how registered handlers are
 * dispatched.
 */
package com.cyrolix.bikeapp.core.utils

interface BackPressRegistrar {
    fun registerHandler(handler: BackPressHandler)
    fun unregisterHandler(handler: BackPressHandler)
}
