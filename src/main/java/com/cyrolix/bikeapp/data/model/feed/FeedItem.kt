/*
 * Models feed entries as a sealed, parcelable hierarchy of four variants, built from network
 * models by a companion factory that picks the variant from the item type string. Shared
 * properties derive a styled title, like and dislike counts and the latest voters from the
 * reactions list, recomputing them on every access rather than caching. DIFF_CALLBACK lets list
 * diffing match entries by id and detect changes through data-class equality.
 */
package com.cyrolix.bikeapp.data.model.feed

import android.graphics.Typeface
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.recyclerview.widget.DiffUtil
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.data.remote.FeedItemModel
import com.cyrolix.bikeapp.data.remote.FeedItemType
import kotlinx.parcelize.Parcelize

/**
 * Subclasses must supply these common fields, and the derived properties below read only them, so
 * they work the same for every variant.
 */
sealed class FeedItem : Parcelable {
    abstract val id: String
    abstract val createdAt: String
    abstract val title: String?
    abstract val user: ReadableUser?
    abstract val imageUrls: List<String>
    /**
     * Mutable so reactions can be added or removed in place; the counts and voter lists read it on
     * each access and reflect such changes at once.
     */
    abstract val reactions: MutableList<Reaction>
    abstract val comments: List<Comment>

    // Bold nickname on the first line, followed by the title
    val fullTitle: Spannable
        get() = SpannableStringBuilder().apply {
            // The start is captured before appending so the bold span covers only the nickname and
            // its newline, e.g. nickname "ana" and title "Ride" give "ana\nRide" with "ana\n"
            // bold; with no user the span is empty and only the title shows.
            val start = this.length
            append(user?.let { "${it.nickname}\n" } ?: "")
            setSpan(StyleSpan(Typeface.BOLD), start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append(title ?: "")
        }

    /**
     * Counts only LIKE reactions; any other reaction type is ignored by both counts.
     */
    val likesCount: Int
        get() = reactions.count { it.type == ReactionModel.Type.LIKE }

    val dislikesCount: Int
        get() = reactions.count { it.type == ReactionModel.Type.DISLIKE }

    /**
     * Keeps list order and takes the final LAST_VOTERS_COUNT likers, e.g. six likes yield the
     * users of the third to sixth; with fewer likes all are returned.
     */
    val lastUpvoters: List<ReadableUser>
        get() = reactions.filter { it.type == ReactionModel.Type.LIKE }
            .map { it.user }
            .takeLast(LAST_VOTERS_COUNT)

    /**
     * Same selection as lastUpvoters, applied to DISLIKE reactions.
     */
    val lastDownvoters: List<ReadableUser>
        get() = reactions.filter { it.type == ReactionModel.Type.DISLIKE }
            .map { it.user }
            .takeLast(LAST_VOTERS_COUNT)

    /**
     * Post adds an edit timestamp and optional links to the shared fields.
     */
    @Parcelize
    data class Post(
        override val id: String,
        override val createdAt: String,
        val location: SimpleLocation?,
        override val user: ReadableUser?,
        override val title: String?,
        val text: String?,
        override val imageUrls: List<String>,
        override val reactions: MutableList<Reaction>,
        override val comments: List<Comment>,
        val updatedAt: String?,
        val urls: List<String>?
    ) : FeedItem()

    /**
     * Track adds distance in meters and duration in seconds, both nullable.
     */
    @Parcelize
    data class Track(
        override val id: String,
        override val createdAt: String,
        val location: SimpleLocation?,
        override val user: ReadableUser?,
        override val title: String?,
        val text: String?,
        override val imageUrls: List<String>,
        override val reactions: MutableList<Reaction>,
        override val comments: List<Comment>,
        val distanceInMeters: Int?,
        val durationInSeconds: Int?
    ) : FeedItem()

    /**
     * MapObject adds a layer id and an expiry string.
     */
    @Parcelize
    data class MapObject(
        override val id: String,
        override val createdAt: String,
        val location: SimpleLocation?,
        override val user: ReadableUser?,
        override val title: String?,
        val text: String?,
        override val imageUrls: List<String>,
        override val reactions: MutableList<Reaction>,
        override val comments: List<Comment>,
        val layerId: String?,
        val validUntil: String?
    ) : FeedItem()

    /**
     * Fallback for any type string the factory does not recognise; itemType keeps that raw string.
     */
    @Parcelize
    data class Unknown(
        override val id: String,
        override val createdAt: String,
        val location: SimpleLocation?,
        override val user: ReadableUser?,
        override val title: String?,
        val text: String?,
        override val imageUrls: List<String>,
        override val reactions: MutableList<Reaction>,
        override val comments: List<Comment>,
        val itemType: String
    ) : FeedItem()

    companion object {
        // Exposed as a plain static field so Java callers can read it without the Companion
        // accessor.
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FeedItem>() {
            // Identity depends on id alone, so an entry whose fields change is still treated as
            // the same row.
            override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
                oldItem.id == newItem.id

            // Data-class equality compares every constructor property, including the reaction and
            // comment lists by content, so any changed field triggers a rebind.
            override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
                oldItem == newItem
        }

        // Matches the raw string against enum constant names exactly, so a value must equal e.g.
        // "POST" in case and spelling; null image, reaction or comment lists become empty lists in
        // every branch.
        fun fromNetworkModel(networkModel: FeedItemModel): FeedItem = when (networkModel.itemType) {
            FeedItemType.POST.name -> Post(
                id = networkModel.id,
                createdAt = networkModel.createdAt,
                location = networkModel.location,
                user = networkModel.user,
                title = networkModel.title,
                text = networkModel.text,
                imageUrls = networkModel.imageUrls ?: emptyList(),
                reactions = networkModel.reactions?.map { Reaction.fromNetworkModel(it) }?.toMutableList()
                    ?: mutableListOf(),
                comments = networkModel.comments?.map { Comment.fromNetworkModel(it) }?.toMutableList()
                    ?: mutableListOf(),
                updatedAt = networkModel.updatedAt,
                urls = networkModel.urls
            )
            FeedItemType.TRACK.name -> Track(
                id = networkModel.id,
                createdAt = networkModel.createdAt,
                location = networkModel.location,
                user = networkModel.user,
                title = networkModel.title,
                text = networkModel.text,
                imageUrls = networkModel.imageUrls ?: emptyList(),
                reactions = networkModel.reactions?.map { Reaction.fromNetworkModel(it) }?.toMutableList()
                    ?: mutableListOf(),
                comments = networkModel.comments?.map { Comment.fromNetworkModel(it) }?.toMutableList()
                    ?: mutableListOf(),
                distanceInMeters = networkModel.distanceInMeters,
                durationInSeconds = networkModel.durationInSeconds
            )
            FeedItemType.MAP_OBJECT.name -> MapObject(
                id = networkModel.id,
                createdAt = networkModel.createdAt,
                location = networkModel.location,
                user = networkModel.user,
                title = networkModel.title,
                text = networkModel.text,
                imageUrls = networkModel.imageUrls ?: emptyList(),
                reactions = networkModel.reactions?.map { Reaction.fromNetworkModel(it) }?.toMutableList()
                    ?: mutableListOf(),
                comments = networkModel.comments?.map { Comment.fromNetworkModel(it) }?.toMutableList()
                    ?: mutableListOf(),
                layerId = networkModel.layerId,
                validUntil = networkModel.validUntil
            )
            else -> Unknown(
                id = networkModel.id,
                createdAt = networkModel.createdAt,
                location = networkModel.location,
                user = networkModel.user,
                title = networkModel.title,
                text = networkModel.text,
                imageUrls = networkModel.imageUrls ?: emptyList(),
                reactions = networkModel.reactions?.map { Reaction.fromNetworkModel(it) }?.toMutableList()
                    ?: mutableListOf(),
                comments = networkModel.comments?.map { Comment.fromNetworkModel(it) }?.toMutableList()
                    ?: mutableListOf(),
                itemType = networkModel.itemType
            )
        }

        // Upper bound on how many users lastUpvoters and lastDownvoters return.
        private const val LAST_VOTERS_COUNT = 4
    }
}
