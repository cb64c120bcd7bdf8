/*
 * Handles a like-button tap optimistically. It disables the button, redraws the count and icon as
 * if the change had already worked, and then awaits the listener. On success it records the
 * reaction in the loaded item; on failure it redraws the original state. The button is enabled
 * again once the listener call returns.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.ucdublin.R
import splitties.resources.color

suspend fun FeedItemPagingDataAdapter.FeedViewHolder.onLikeClick(
    upvotedByMe: Boolean,
    likesCount: Int,
    likeButton: ImageView,
    likeCount: TextView,
    feedItem: FeedItem
) {
    likeButton.isEnabled = false
    // Captured before the suspend call so it can be compared with the row's position afterwards; a
    // row that was recycled or moved must not apply the reaction to another item.
    val tapPosition = bindingAdapterPosition
    // Liking: 4 likes shows "5" in primary. If doUpvote returns false, showReactions puts back "4"
    // with the original not-liked look.
    if (upvotedByMe.not()) {
        likeButton.setImageResource(R.drawable.ic_reaction_filled)
        likeCount.text = (likesCount + 1).toString()
        likeCount.setTextColor(likeCount.context.color(R.color.primary))
        val isUpvoted = listener.doUpvote(likeButton, feedItem)
        if (isUpvoted) {
            // The position is taken at the tap and used only if the row still holds it
            // when the suspend call completes.
            if (tapPosition != RecyclerView.NO_POSITION && bindingAdapterPosition == tapPosition) {
                updateItemListener.addReaction(tapPosition)
            }
        } else {
            showReactions(likesCount, upvotedByMe, likeButton, likeCount)
        }
    } else {
        // Unliking: 1 like shows "0" in secondaryText, and 3 likes shows "2" in primaryText.
        likeButton.setImageResource(R.drawable.ic_reaction)
        likeCount.text = (likesCount - 1).toString()
        likeCount.setTextColor(
            if (likesCount - 1 > 0) likeCount.context.color(R.color.primaryText)
            else likeCount.context.color(R.color.secondaryText)
        )
        val isReverted = listener.revertUpvote(likeButton, feedItem)
        if (isReverted) {
            if (tapPosition != RecyclerView.NO_POSITION && bindingAdapterPosition == tapPosition) {
                updateItemListener.removeReaction(tapPosition)
            }
        } else {
            showReactions(likesCount, upvotedByMe, likeButton, likeCount)
        }
    }
    likeButton.isEnabled = true
}
