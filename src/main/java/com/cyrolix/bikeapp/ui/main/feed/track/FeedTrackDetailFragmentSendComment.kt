/*
 * Shows a short Snackbar when sending a comment ends in an error, picking the message by error
 * code.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.remote.response.ResourceCreatedResponse
import com.cyrolix.ucdublin.R

/**
 * Any non-Error result makes the cast throw. Both branches anchor the Snackbar to the
 * isochroneLong view, so the binding must still exist when this runs.
 */
internal fun FeedTrackDetailFragment.showSendCommentError(result: Resource<ResourceCreatedResponse>) = when((result as Error).errorCode.ordinal) {
    // The first error code is reported as a missing connection
    0 -> (binding.isochroneLong as View).let { Snackbar.make(it, it.context.resources.getText(R.string.no_connection), Snackbar.LENGTH_SHORT) }.apply { show() }
    else -> (binding.isochroneLong as View).let { Snackbar.make(it, it.context.resources.getText(R.string.error_general), Snackbar.LENGTH_SHORT) }.apply { show() }
}
