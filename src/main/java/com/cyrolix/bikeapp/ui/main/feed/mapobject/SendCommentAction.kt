/*
 * Wraps fragment.sendComment() in a suspend lambda that a CoroutineScope can launch.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import kotlinx.coroutines.CoroutineScope

fun sendCommentAction(fragment: FeedMapObjectDetailFragment): suspend CoroutineScope.() -> Unit = {
    fragment.sendComment()
}
