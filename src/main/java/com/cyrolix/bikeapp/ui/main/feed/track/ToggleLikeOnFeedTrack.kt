/*
 * Flips the current user's like on a feed track optimistically: setViewsByLike first shows the new
 * state, then the server call runs. A checked button means the user already liked the track, so
 * the like is reverted. On success, feedItem's local reactions are updated to match and the upvote
 * button is enabled. On failure, showReactions redraws from feedItem, whose reactions were left
 * unchanged.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.model.feed.Reaction
import com.cyrolix.bikeapp.databinding.PublicTrackUpvotesBinding

suspend fun toggleLikeOnFeedTrack(
  fragment: FeedTrackDetailFragment,
  likesCount: Int,
  feedItem: FeedItem
) {

  // The binding is read again after each suspension, as the view may have been recreated meanwhile
  if ((fragment.binding.switchMapLight as PublicTrackUpvotesBinding).upvoteButton.isChecked) {
    fragment.setViewsByLike(false, likesCount, feedItem.lastUpvoters)
    if (fragment.revertUpvote()) {
      // Removes every LIKE by the current uid, so duplicate likes are cleared too.
      feedItem.reactions.removeAll(LikeReactionPredicate(fragment))
      (fragment.binding.switchMapLight as PublicTrackUpvotesBinding).upvoteButton.isEnabled = true
    } else {
      fragment.showReactions(feedItem)
    }
  } else {
    fragment.setViewsByLike(true, likesCount, feedItem.lastUpvoters)
    if (fragment.upvote()) {
      feedItem.reactions.add(
        Reaction(
          ReactionModel.Type.LIKE,
          ReadableUser(fragment.authProvider.uid ?: "", "", false, 0)
        )
      )
      (fragment.binding.switchMapLight as PublicTrackUpvotesBinding).upvoteButton.isEnabled = true
    } else {
      fragment.showReactions(feedItem)
    }
  }
}
