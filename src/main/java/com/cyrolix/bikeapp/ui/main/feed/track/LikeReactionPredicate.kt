/*
 * Matches LIKE reactions whose user uid equals the fragment's authProvider uid; the like toggle
 * passes it to removeAll to drop them.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.data.model.feed.Reaction

class LikeReactionPredicate(private val fragment: FeedTrackDetailFragment) :
    (Reaction) -> Boolean {
    override fun invoke(reaction: Reaction): Boolean {
        return (reaction.user.uid == fragment.authProvider.uid
            && reaction.type == ReactionModel.Type.LIKE)
    }
}
