/*
 * Runs fragment.refresh() and only after it returns clears the refreshing flag on the
 * SwipeRefreshLayout held as binding.deleteButton.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope

fun refreshAction(fragment: FeedMapObjectDetailFragment): suspend CoroutineScope.() -> Unit = {
    fragment.refresh()
    (fragment.binding.deleteButton as SwipeRefreshLayout).isRefreshing = false
}
