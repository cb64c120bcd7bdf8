/*
 * Builds, shows and returns a short snackbar for a failed comment send, anchored on the action
 * button, picking no-connection or general text from the error code.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.remote.response.ResourceCreatedResponse
import com.cyrolix.ucdublin.R

fun FeedMapObjectDetailFragment.sendCommentErrorSnackbar(result: Resource<ResourceCreatedResponse>): Snackbar {
    // The result must be an Error; otherwise this cast throws ClassCastException before any
    // snackbar appears.
    result as Error
    return when (result.errorCode) {
        // first error code: show the no-connection message
        Resource.ErrorCode.values()[0] -> Snackbar.make(
            binding.actionButton,
            R.string.no_connection,
            Snackbar.LENGTH_SHORT
        ).also { it.show() }
        else -> Snackbar.make(
            binding.actionButton,
            R.string.error_general,
            Snackbar.LENGTH_SHORT
        ).also { it.show() }
    }
}
