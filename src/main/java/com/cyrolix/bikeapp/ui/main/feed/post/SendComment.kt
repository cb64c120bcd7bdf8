/*
 * Suspending wrapper that hands comment sending to the fragment itself.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

internal suspend fun sendComment(fragment: FeedPostDetailFragment) {
    fragment.sendComment()
}
