/*
 * Deletes a comment through the track view model, then shows the result on the main thread.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FeedTrackDetailFragment.deleteCommentAndShowResult(commentId: String) {
    val result = trackViewModel.deleteComment(commentId)
    withContext(Dispatchers.Main) { showDeleteCommentResult(this@deleteCommentAndShowResult, result) }
}
