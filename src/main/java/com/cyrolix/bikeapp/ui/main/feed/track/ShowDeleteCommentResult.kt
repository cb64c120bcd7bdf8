/*
 * Gives feedback for the Resource from a comment deletion: a long success toast and then a reload
 * of the fragment on Success, otherwise a short snackbar on the isochroneLong coordinator saying
 * there is no connection for network errors or showing a general error for anything else. It
 * builds views, so callers must run it on the main thread.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError

import splitties.init.appCtx
import splitties.toast.createToast

suspend fun showDeleteCommentResult(
  fragment: FeedTrackDetailFragment,
  resource: Resource<Unit>
) {
  if (resource is Success) {
    createToast(
      fragment.context ?: appCtx,
      (fragment.context ?: appCtx).getString(com.cyrolix.ucdublin.R.string.delete_comment_success),
      Toast.LENGTH_LONG
    ).show()
    // The reload happens only on success, so a failed delete leaves the shown state as it was.
    fragment.refresh()
  } else if (resource.isNetworkError()) {
    val coordinator = fragment.binding.isochroneLong as CoordinatorLayout
    Snackbar.make(
      coordinator,
      coordinator.context.resources.getText(com.cyrolix.ucdublin.R.string.no_connection),
      Snackbar.LENGTH_SHORT
    ).show()
  } else {
    val coordinator = fragment.binding.isochroneLong as CoordinatorLayout
    Snackbar.make(
      coordinator,
      coordinator.context.resources.getText(com.cyrolix.ucdublin.R.string.error_general),
      Snackbar.LENGTH_SHORT
    ).show()
  }
}
