/*
 * Matches reactions of any type whose user uid equals the fragment's current uid, which is read
 * again on each call.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import com.cyrolix.bikeapp.data.model.feed.Reaction

internal class LikeReactionOwnerFilter(private val fragment: FeedMapObjectDetailFragment) : (Reaction) -> Boolean {
    override fun invoke(reaction: Reaction) = reaction.user.uid == fragment.authProvider.uid
}
