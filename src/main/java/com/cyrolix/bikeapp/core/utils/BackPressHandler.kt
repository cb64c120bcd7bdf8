/*
 * Callback for a back press that returns a Boolean result to its caller.
 */
package com.cyrolix.bikeapp.core.utils

interface BackPressHandler {
    fun onBackPressed(): Boolean
}
