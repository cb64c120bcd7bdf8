/*
 * Turns the Resource from a comment report into feedback: a long toast on Success, otherwise a
 * short snackbar on the isochroneLong coordinator, worded for network errors or for any other
 * failure. It builds views, so it must run on the main thread.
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

fun showCommentReportResult(
  fragment: FeedTrackDetailFragment,
  resource: Resource<Unit>
) {
  if (resource is Success) {
    // The toast falls back to the application context when the fragment's context is null, for
    // example after the fragment is detached.
    createToast(
      fragment.context ?: appCtx,
      com.cyrolix.ucdublin.R.string.report_spam_result,
      Toast.LENGTH_LONG
    ).show()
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
