/*
 * Shows and returns a short snackbar for a failed reaction removal, anchored on the fragment's
 * action button, with a message picked by error code.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.ucdublin.R

fun FeedMapObjectDetailFragment.removeReactionErrorSnackbar(result: Resource<Unit>): Snackbar {
    // Smart-casts result so errorCode can be read; a non-Error input throws ClassCastException
    // here.
    result as Error
    return when (result.errorCode) {
        // first error code: show the no-connection message
        Resource.ErrorCode.values()[0] -> {
            Snackbar.make(binding.actionButton, R.string.no_connection, Snackbar.LENGTH_SHORT)
                .also { it.show() }
        }
        else -> {
            Snackbar.make(binding.actionButton, R.string.error_general, Snackbar.LENGTH_SHORT)
                .also { it.show() }
        }
    }
}
