/*
 * Reports a failed upvote revert as a short Snackbar, with the message chosen from the error's
 * code.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.ucdublin.R

/**
 * Only an Error result may be passed, or the cast fails. The message is the connection text for
 * ordinal 0 and the general error text for any other ordinal.
 */
internal fun FeedTrackDetailFragment.showRevertUpvoteError(result: Resource<Unit>) = when((result as Error).errorCode.ordinal) {
    // The first error code is reported as a missing connection
    0 -> (binding.isochroneLong as View).let { Snackbar.make(it, it.context.resources.getText(R.string.no_connection), Snackbar.LENGTH_SHORT) }.apply { show() }
    else -> (binding.isochroneLong as View).let { Snackbar.make(it, it.context.resources.getText(R.string.error_general), Snackbar.LENGTH_SHORT) }.apply { show() }
}
