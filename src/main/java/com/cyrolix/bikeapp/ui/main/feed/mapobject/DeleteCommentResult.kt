/*
 * Turns the result of a comment deletion into feedback for the user. On success it shows a long
 * toast and then calls refresh on the receiving fragment. Otherwise it shows a short snackbar with
 * either the no-connection text or the generic error text.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.ucdublin.R
import splitties.init.appCtx
import splitties.toast.createToast

internal suspend fun FeedMapObjectDetailFragment.deleteCommentResult(
    resource: Resource<Unit>,
    fragment: FeedMapObjectDetailFragment,
) {
    when {
        resource is Success -> {
            val snackbarMessage = fragment.getString(R.string.delete_comment_success)
            // When the fragment is detached, its context is null and the application context is
            // used so the toast can still be shown.
            createToast(fragment.context ?: appCtx, snackbarMessage, Toast.LENGTH_LONG).show()
            refresh()
        }

        // This is checked only after Success, so a network error is reported only for a failed
        // result.
        resource.isNetworkError() -> {
            // The cast requires actionButton to be a CoordinatorLayout, or it throws
            // ClassCastException.
            val coordinator = fragment.binding.actionButton as CoordinatorLayout
            val snackbarMessage = coordinator.context.resources.getText(R.string.no_connection)
            Snackbar.make(coordinator, snackbarMessage, Snackbar.LENGTH_SHORT)
                .show()
        }

        else -> {
            val coordinator = fragment.binding.actionButton as CoordinatorLayout
            val snackbarMessage = coordinator.context.resources.getText(R.string.error_general)
            Snackbar.make(coordinator, snackbarMessage, Snackbar.LENGTH_SHORT)
                .show()
        }
    }
}
