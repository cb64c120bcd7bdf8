/*
 * Reports a comment through the view model, then hands the result to the feedback handler on the
 * main thread.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun FeedMapObjectDetailFragment.reportCommentAndShowResult(commentId: String) {
    val resource = mapObjectViewModel.reportComment(commentId)
    // Feedback touches views, so it must run on Main.
    withContext(Dispatchers.Main) {
        showCommentReportResult(resource, this@reportCommentAndShowResult)
    }
}
