/*
 * Toggles the current user's like on a map object. An unchecked upvote button means the user is
 * adding a like, and a checked one means removing it. The views are updated before the call. The
 * feed item's local reactions change only when that call reports success, and otherwise they are
 * redrawn from the unchanged list.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.model.feed.Reaction
import com.cyrolix.bikeapp.databinding.PublicTrackUpvotesBinding

internal suspend fun FeedMapObjectDetailFragment.likeReactionClick(likesCount: Int, feedItem: FeedItem.MapObject) {
    val type = ReactionModel.Type.LIKE
    if (!(binding.laterButton as PublicTrackUpvotesBinding).upvoteButton.isChecked) {
        setViewsByReaction(type, true, likesCount, feedItem.lastUpvoters)
        val added = addReaction(type)
        if (added) {
            val uid = authProvider.uid
            // If uid is null, it is stored as an empty string.
            feedItem.reactions.add(Reaction(type, ReadableUser(uid ?: "", "", false, 0)))
            // Drops the same user's reactions of any other type, and redraws only if something was
            // removed.
            if (feedItem.reactions.removeIf { it.type != ReactionModel.Type.LIKE && it.user.uid == uid }) {
                showReactions(feedItem)
            }
            setReactionState(true)
        } else {
            showReactions(feedItem)
        }
    } else {
        setViewsByReaction(type, false, likesCount, feedItem.lastUpvoters)
        val removed = removeReaction()
        if (removed) {
            // Removes every reaction by this user, of any type.
            feedItem.reactions.removeAll { it.user.uid == authProvider.uid }
            setReactionState(true)
        } else {
            showReactions(feedItem)
        }
    }
}
