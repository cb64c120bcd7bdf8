/*
 * Awaits postViewModel.reportPost, then shows the result via showReportPostResult on the main
 * thread.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FeedPostDetailFragment.reportPostAndShowResult() {
    val result = postViewModel.reportPost()
    withContext(Dispatchers.Main) {
        showReportPostResult(result)
    }
}
