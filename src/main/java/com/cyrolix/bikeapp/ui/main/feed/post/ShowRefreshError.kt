package com.cyrolix.bikeapp.ui.main.feed.post

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.ucdublin.R

internal fun FeedPostDetailFragment.showRefreshError(result: Resource<FeedItem.Post>): Snackbar {
    // Only call this with an Error result; any other Resource throws ClassCastException here.
    val errorCode = (result as com.cyrolix.bikeapp.core.data.repository.common.Error).errorCode
    // Throws if the root view is not a CoordinatorLayout.
    val coordinator: View = binding.rootView as CoordinatorLayout
    // The first error code stands for a missing connection
    val stringResId = when (errorCode.ordinal) {
        0 -> R.string.no_connection
        else -> R.string.error_general
    }
    val text = coordinator.context.resources.getText(stringResId)
    return Snackbar.make(coordinator, text, Snackbar.LENGTH_SHORT).apply { show() }
}
