/*
 * Turns the Resource from a post report into feedback for the user: a long toast on success, and
 * otherwise a short snackbar on the root CoordinatorLayout with either the no-connection text or
 * the general error text.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.ucdublin.R

import splitties.init.appCtx
import splitties.toast.longToast

internal fun FeedPostDetailFragment.showReportPostResult(resource: Resource<Unit>) {
    when {
        // When the fragment has no context, the toast falls back to the application context so it
        // can still show.
        resource is Success -> {
            (context ?: appCtx).longToast(R.string.report_spam_result)
        }
        // This check comes before the catch-all branch so that connection failures get their own
        // message.
        resource.isNetworkError() -> {
            val coordinator: View = binding.rootView as CoordinatorLayout
            val text = coordinator.context.resources.getText(R.string.no_connection)
            Snackbar.make(coordinator, text, Snackbar.LENGTH_SHORT).show()
        }
        else -> {
            val coordinator: View = binding.rootView as CoordinatorLayout
            val text = coordinator.context.resources.getText(R.string.error_general)
            Snackbar.make(coordinator, text, Snackbar.LENGTH_SHORT).show()
        }
    }
}
