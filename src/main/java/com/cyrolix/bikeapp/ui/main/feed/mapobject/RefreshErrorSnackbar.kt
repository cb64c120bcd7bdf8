/*
 * Turns a failed refresh of a map object into a short snackbar that is already shown, choosing the
 * no-connection or general error message by the result's error code.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.ucdublin.R

fun FeedMapObjectDetailFragment.refreshErrorSnackbar(result: Resource<FeedItem.MapObject>): Snackbar {
    // The caller must pass an Error; any other Resource makes this cast throw ClassCastException.
    result as Error
    return when (result.errorCode) {
        // first error code: show the no-connection message
        Resource.ErrorCode.values()[0] -> {
            Snackbar.make(binding.actionButton, R.string.no_connection, Snackbar.LENGTH_SHORT).also { it.show() }
        }
        else -> {
            Snackbar.make(binding.actionButton, R.string.error_general, Snackbar.LENGTH_SHORT).also { it.show() }
        }
    }
}
