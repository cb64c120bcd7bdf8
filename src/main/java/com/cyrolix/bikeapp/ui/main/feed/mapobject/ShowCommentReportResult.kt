/*
 * Shows the result of reporting a comment. On success it shows a long toast with the report
 * confirmation. Otherwise it shows a short snackbar with either the no-connection text or the
 * generic error text.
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

internal fun showCommentReportResult(
    resource: Resource<Unit>,
    fragment: FeedMapObjectDetailFragment,
) {
    when {
        // Unlike deletion, success does not refresh anything. The toast takes the string resource
        // id directly, and it falls back to appCtx when the fragment is detached.
        resource is Success -> {
            createToast(
                fragment.context ?: appCtx,
                R.string.report_spam_result,
                Toast.LENGTH_LONG,
            ).show()
        }

        resource.isNetworkError() -> {
            // The cast requires actionButton to be a CoordinatorLayout, or it throws.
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
