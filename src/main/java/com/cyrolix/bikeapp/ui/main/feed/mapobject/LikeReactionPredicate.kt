/*
 * Java Predicate matching DISLIKE reactions whose user uid equals the uid fixed at construction; a
 * null uid matches only reactions with a null uid.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.data.model.feed.Reaction
import java.util.function.Predicate

internal class LikeReactionPredicate(private val uid: String?) : Predicate<Reaction> {
    override fun test(item: Reaction) = item.user.uid == uid && item.type == ReactionModel.Type.DISLIKE
}
