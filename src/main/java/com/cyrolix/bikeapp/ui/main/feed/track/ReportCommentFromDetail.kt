/*
 * Reports a comment through the track view model, then shows the result on the main dispatcher,
 * because showing it builds views.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reportCommentFromDetail(fragment: FeedTrackDetailFragment, commentId: String) {
  val result = fragment.trackViewModel.reportComment(commentId)
  withContext(Dispatchers.Main) {
    showCommentReportResult(fragment, result)
  }
}
