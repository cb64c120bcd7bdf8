/*
 * Deletes a comment through the view model, then hands the result to the feedback handler on the
 * main thread.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun FeedMapObjectDetailFragment.deleteCommentAndShowResult(commentId: String) {
    val resource = mapObjectViewModel.deleteComment(commentId)
    // Feedback shows toasts and snackbars, so it runs on Main.
    withContext(Dispatchers.Main) {
        deleteCommentResult(resource, this@deleteCommentAndShowResult)
    }
}
