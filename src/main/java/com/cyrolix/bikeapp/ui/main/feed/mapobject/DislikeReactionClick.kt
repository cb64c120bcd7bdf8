/*
 * Builds the coroutine body for a dislike tap on a map-object detail screen, adding or removing
 * the user's reaction through the fragment and mirroring each successful change into
 * feedItem.reactions.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.model.feed.Reaction
import com.cyrolix.bikeapp.databinding.PublicTrackUpvotesBinding
import kotlinx.coroutines.CoroutineScope

internal fun Action(
    fragment: FeedMapObjectDetailFragment,
    dislikesCount: Int,
    feedItem: FeedItem.MapObject
): suspend CoroutineScope.() -> Unit = {
    if (!(fragment.binding.bodyLayout as PublicTrackUpvotesBinding).upvoteButton.isChecked) {
        // Views switch to the new state before the request; on failure the else branch calls
        // showReactions with the list left unchanged.
        fragment.setViewsByReaction(ReactionModel.Type.DISLIKE, true, dislikesCount, feedItem.lastDownvoters)

        val addResult = fragment.addReaction(ReactionModel.Type.DISLIKE)
        if (addResult) {
            val uid = fragment.authProvider.uid
            feedItem.reactions.add(
                Reaction(ReactionModel.Type.DISLIKE, ReadableUser(uid ?: "", "", false, 0))
            )
            // Drop the user's like now that the dislike is stored
            if (feedItem.reactions.removeIf { it.user.uid == uid && it.type == ReactionModel.Type.LIKE }) {
                // showReactions runs here only when a like was actually removed; otherwise the
                // earlier view update stands.
                fragment.showReactions(feedItem)
            }
            fragment.setReactionState(true)
        } else {
            fragment.showReactions(feedItem)
        }
    } else {
        fragment.setViewsByReaction(ReactionModel.Type.DISLIKE, false, dislikesCount, feedItem.lastDownvoters)

        val removeResult = fragment.removeReaction()
        if (removeResult) {
            // Removes every reaction whose user uid matches the signed-in uid, whatever its type.
            feedItem.reactions.removeAll(LikeReactionOwnerFilter(fragment))
            fragment.setReactionState(true)
        } else {
            fragment.showReactions(feedItem)
        }
    }
}
