/*
 * Shows a short Snackbar on the track detail screen when loading a track ends in an error, with
 * the message chosen by error code.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.ucdublin.R

/**
 * Callers must pass an Error result, since the cast throws otherwise. The Snackbar is anchored to
 * the isochroneLong view and is returned after being shown.
 */
internal fun FeedTrackDetailFragment.showRefreshError(result: Resource<FeedItem.Track>) = when((result as Error).errorCode.ordinal) {
    // The first error code is reported as a missing connection
    0 -> (binding.isochroneLong as View).let { Snackbar.make(it, it.context.resources.getText(R.string.no_connection), Snackbar.LENGTH_SHORT) }.apply { show() }
    else -> (binding.isochroneLong as View).let { Snackbar.make(it, it.context.resources.getText(R.string.error_general), Snackbar.LENGTH_SHORT) }.apply { show() }
}
