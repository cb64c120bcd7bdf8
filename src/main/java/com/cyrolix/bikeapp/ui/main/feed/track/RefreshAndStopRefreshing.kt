/*
 * Awaits the fragment's refresh, then clears the swipe-refresh indicator on switchMapAdvanced once
 * it returns.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

suspend fun refreshAndStopRefreshing(fragment: FeedTrackDetailFragment) {
  fragment.refresh()
  (fragment.binding.switchMapAdvanced as SwipeRefreshLayout).isRefreshing = false
}
