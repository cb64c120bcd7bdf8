/*
 * Toggles the current user's like on a feed post optimistically. The views switch to the new state
 * first and then the request runs. On success the local reaction list of feedItem is patched; on
 * failure the views are redrawn from the unchanged feedItem.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.model.feed.Reaction
import com.cyrolix.bikeapp.databinding.PublicTrackUpvotesBinding

internal suspend fun likeReactionClick(
    fragment: FeedPostDetailFragment,
    likesCount: Int,
    feedItem: FeedItem
) {
    val binding = fragment.binding.upvoteBox as PublicTrackUpvotesBinding
    // A checked button means the user's like is being withdrawn.
    if (binding.upvoteButton.isChecked) {
        fragment.setViewsByLike(false, likesCount, feedItem.lastUpvoters)
        if (fragment.revertUpvote()) {
            // Drops every LIKE reaction by the current user, so any duplicates go too.
            feedItem.reactions.removeAll { reaction: Reaction ->
                reaction.user.uid == fragment.authProvider.uid && reaction.type == ReactionModel.Type.LIKE
            }
            var binding2 = fragment.binding.upvoteBox as PublicTrackUpvotesBinding
            binding2.upvoteButton.isEnabled = true
        } else {
            // The request failed, so the views are rebuilt from feedItem, which has not been
            // modified.
            fragment.showReactions(feedItem)
        }
    } else {
        fragment.setViewsByLike(true, likesCount, feedItem.lastUpvoters)
        if (fragment.upvote()) {
            val reactions = feedItem.reactions
            val currentUserId = fragment.authProvider.uid ?: ""
            val nickname = ""
            reactions.add(
                Reaction(
                    ReactionModel.Type.LIKE,
                    ReadableUser(currentUserId, nickname, false, 0)
                )
            )
            var binding3 = fragment.binding.upvoteBox as PublicTrackUpvotesBinding
            binding3.upvoteButton.isEnabled = true
        } else {
            fragment.showReactions(feedItem)
        }
    }
}
