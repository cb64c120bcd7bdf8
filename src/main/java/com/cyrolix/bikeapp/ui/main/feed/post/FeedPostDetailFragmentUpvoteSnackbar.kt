package com.cyrolix.bikeapp.ui.main.feed.post

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.ucdublin.R

/**
 * Shows a short snackbar telling why the upvote failed.
 */
fun FeedPostDetailFragment.showUpvoteSnackbar(result: Resource<Unit>): Snackbar {
    // Throws ClassCastException unless the root view is a CoordinatorLayout.
    val anchor = binding.rootView as CoordinatorLayout
    val stringResId = if (result.isNetworkError()) {
        R.string.no_connection
    } else {
        R.string.error_general
    }
    // The text comes from the anchor's context, so it follows that view's resources.
    val text = anchor.context.resources.getText(stringResId)
    val snackbar = Snackbar.make(anchor, text, Snackbar.LENGTH_SHORT)
    snackbar.show()
    return snackbar
}
