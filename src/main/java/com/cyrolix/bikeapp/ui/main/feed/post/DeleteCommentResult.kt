/*
 * Turns the outcome of a comment deletion into feedback on the post detail screen. Success shows a
 * toast and reloads the post, a network error shows a no-connection snackbar, and any other
 * failure shows a general error snackbar.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.ucdublin.R
import splitties.init.appCtx
import splitties.toast.createToast

internal suspend fun deleteCommentResult(
    result: Resource<Unit>,
    fragment: FeedPostDetailFragment
) {
    if (result is Success) {
        val text = fragment.getString(R.string.delete_comment_success)
        // Falls back to the application context so the toast can still be shown if the fragment is
        // no longer attached.
        val ctx = fragment.context ?: appCtx
        createToast(ctx, text, 1).show()
        // Reloads after the toast so the deleted comment drops out of the list.
        fragment.refresh()
    } else if (result.isNetworkError()) {
        // Network failures get their own message
        val binding = fragment.binding
        val coordinatorLayout = (binding.rootView as CoordinatorLayout)
        val resources = coordinatorLayout.getContext().resources
        val text2 = resources.getText(R.string.no_connection)
        Snackbar.make(coordinatorLayout, text2, Snackbar.LENGTH_SHORT).show()
    } else {
        val binding2 = fragment.binding
        val coordinatorLayout2 = (binding2.rootView as CoordinatorLayout)
        val resources2 = coordinatorLayout2.getContext().resources
        val text3 = resources2.getText(R.string.error_general)
        Snackbar.make(coordinatorLayout2, text3, Snackbar.LENGTH_SHORT).show()
    }
}
