/*
 * Shows a short snackbar on the fragment's root CoordinatorLayout for a comment-send result, with
 * the no-connection text when isNetworkError holds and the general error text otherwise, and
 * returns the snackbar already shown.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.bikeapp.data.remote.response.ResourceCreatedResponse
import com.cyrolix.ucdublin.R

internal fun FeedPostDetailFragment.showSendCommentError(result: Resource<ResourceCreatedResponse>): Snackbar {
    val coordinator: View = binding.rootView as CoordinatorLayout
    // Every result for which isNetworkError is false gets the general error text.
    val stringResId = if (result.isNetworkError()) R.string.no_connection else R.string.error_general
    val text = coordinator.context.resources.getText(stringResId)
    return Snackbar.make(coordinator, text, Snackbar.LENGTH_SHORT).apply { show() }
}
