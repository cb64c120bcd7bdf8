/*
 * Suspending wrapper that forwards straight to the fragment's sendComment.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

suspend fun sendCommentOnInit(fragment: FeedTrackDetailFragment) {
  fragment.sendComment()
}
