/*
 * Reports a comment as spam through the post view model and tells the user how it went. A toast is
 * shown on success, a no-connection snackbar on network errors, and a general error snackbar
 * otherwise.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import splitties.init.appCtx
import splitties.toast.createToast

internal suspend fun reportComment(
    fragment: FeedPostDetailFragment,
    commentId: String
) {
    // The request runs on the caller's dispatcher; only the feedback below is moved to the main
    // thread.
    val result = fragment.postViewModel.reportComment(commentId)
    // Toasts and snackbars touch views, so they are created on the main thread.
    withContext(Dispatchers.Main) {
        if (result is Success) {
            val ctx = fragment.context ?: appCtx
            createToast(ctx, R.string.report_spam_result, 1).show()
        } else if (result.isNetworkError()) {
            // Network failures get their own message
            val binding = fragment.binding
            // The cast throws if the binding root is not a CoordinatorLayout.
            val coordinatorLayout = (binding.rootView as CoordinatorLayout)
            Snackbar.make(
                coordinatorLayout,
                coordinatorLayout.getContext().resources.getText(R.string.no_connection),
                Snackbar.LENGTH_SHORT
            ).show()
        } else {
            val binding2 = fragment.binding
            val coordinatorLayout2 = binding2.rootView as CoordinatorLayout
            Snackbar.make(
                coordinatorLayout2,
                coordinatorLayout2.getContext().resources.getText(R.string.error_general),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }
}
