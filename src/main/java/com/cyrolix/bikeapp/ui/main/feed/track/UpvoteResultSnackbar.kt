/*
 * Shows a short Snackbar on the fragment's isochroneLong view, choosing between a no-connection
 * message and a general error message from the error code of a failed Resource.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.ucdublin.R
import kotlin.Unit

class UpvoteResultSnackbar(private val result: Resource<Unit>, fragment: FeedTrackDetailFragment) {
    private val fragment: FeedTrackDetailFragment

    init {
        this.fragment = fragment
    }

    fun show(): Snackbar {
        // show must only be called with a failed result, because the cast throws
        // ClassCastException for any other Resource.
        val code = (result as Error).errorCode
        val context = fragment.binding.isochroneLong.context
        val textRes =
            when (code) {
                // The first error code gets the no-connection message.
                Resource.ErrorCode.values()[0] -> R.string.no_connection
                else -> R.string.error_general
            }
        val snackbar =
            Snackbar.make(
                fragment.binding.isochroneLong,
                context.resources.getText(textRes),
                BaseTransientBottomBar.LENGTH_SHORT
            )
        // The snackbar is already showing when it is returned, so a caller can keep it to dismiss
        // it early.
        snackbar.show()
        return snackbar
    }
}
