/*
 * Awaits the comment deletion from postViewModel, then passes its result to deleteCommentResult on
 * the main thread.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FeedPostDetailFragment.deleteCommentAction(commentId: String) {
    val result = postViewModel.deleteComment(commentId)
    withContext(Dispatchers.Main) {
        deleteCommentResult(result, this@deleteCommentAction)
    }
}
