/*
 * Reloads the post and only then hides the swipe-refresh spinner, because refresh suspends until
 * it is done.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal suspend fun refreshFeed(fragment: FeedPostDetailFragment) {
    fragment.refresh()
    val swipeRefresh = fragment.binding.swipeRefresh as SwipeRefreshLayout
    swipeRefresh.isRefreshing = false
}
