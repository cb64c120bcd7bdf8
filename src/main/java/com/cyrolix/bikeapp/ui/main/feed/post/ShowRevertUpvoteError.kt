/*
 * Shows an upvote-revert result as a short snackbar on the fragment's root CoordinatorLayout,
 * using the no-connection text for network errors and the general text otherwise, and returns the
 * shown snackbar.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.ucdublin.R

internal fun FeedPostDetailFragment.showRevertUpvoteError(result: Resource<Unit>): Snackbar {
    // The cast throws ClassCastException unless the root view is a CoordinatorLayout.
    val coordinator: View = binding.rootView as CoordinatorLayout
    val stringResId = if (result.isNetworkError()) R.string.no_connection else R.string.error_general
    val text = coordinator.context.resources.getText(stringResId)
    return Snackbar.make(coordinator, text, Snackbar.LENGTH_SHORT).apply { show() }
}
