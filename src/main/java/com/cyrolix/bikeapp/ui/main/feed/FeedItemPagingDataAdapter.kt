/*
 * Shows a paged feed of posts, tracks, map objects and other items in a RecyclerView, picking a
 * layout for each item type and filling in each row's title, comments, images, likes, time and
 * avatar. getItemViewType maps each item to a type number. onCreateViewHolder inflates the
 * matching layout and wraps it in one of the holders, and onBindViewHolder fills the row, mostly
 * through setupBasics on FeedViewHolder. A like tap runs onLikeClick in the supplied coroutine
 * scope, which awaits FeedItemListener and, on success, uses updateItemListener to record the
 * change in the loaded item. The current user's uid is shared by the adapter, the holders and the
 * reaction edits, so "liked by me" is worked out the same way everywhere.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.model.feed.Reaction
import com.cyrolix.bikeapp.databinding.ItemFeedTrackBinding
import com.cyrolix.bikeapp.databinding.ItemFeedUnknownBinding
import com.cyrolix.bikeapp.databinding.SlideLoginBinding
import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView
import com.cyrolix.bikeapp.ui.user.tools.CircleImageTransformation
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.DirectionInstructionUtils
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.utils.isNotNull
import com.cyrolix.bikeapp.utils.isNotNullOrBlank
import com.cyrolix.bikeapp.utils.isNotNullOrEmpty
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import splitties.resources.color

/**
 * The listener, uid, scope and formatter are passed to every holder this adapter creates, so all
 * rows report clicks and launch like requests through the same objects.
 */
class FeedItemPagingDataAdapter(
    private val feedItemListener: FeedItemListener,
    private val uid: String?,
    private val scope: CoroutineScope,
    private val distanceFormatter: DistanceFormatter
) : PagingDataAdapter<FeedItem, RecyclerView.ViewHolder>(FeedItem.DIFF_CALLBACK) {

    /**
     * Edits the reaction list of the item currently loaded at a position, so a later isUpvotedByMe
     * check on that item sees a confirmed like or unlike without a reload. The item is changed in
     * place and no adapter notify call is made here, so the row keeps what onLikeClick already
     * drew.
     */
    private val updateItemListener = object : UpdateItemListener {
        override fun addReaction(position: Int) {
            val feedItem = getItem(position)
            // getItem can return null for a placeholder, and then nothing is added. The added
            // reaction is a LIKE credited to the current uid, which is exactly what isUpvotedByMe
            // looks for.
            feedItem?.reactions?.add(Reaction(ReactionModel.Type.LIKE, ReadableUser(uid ?: "", "", false, 0)))
        }

        override fun removeReaction(position: Int) {
            val feedItem = getItem(position)
            // Removes every reaction by the current uid, of any type, not only likes.
            feedItem?.reactions?.removeIf { it.user.uid == uid }
        }
    }

    /**
     * These numbers are matched in onCreateViewHolder. FeedItem.Unknown, any other subtype and
     * null paging placeholders all fall to 0 and get the unknown layout.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is FeedItem.Post -> 1
        is FeedItem.Track -> 2
        is FeedItem.MapObject -> 3
        else -> 0
    }

    /**
     * Each branch safe-casts the item to the type its holder expects. If the cast fails, for
     * example on a null placeholder, the row keeps showing whatever it was last bound to.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PostViewHolder -> (getItem(position) as? FeedItem.Post)?.let { feedItem ->
                with(holder) {
                    setupBasics(
                        feedItem,
                        binding.pbLogin as TextView,
                        binding.title as TextView,
                        binding.login as RecyclerView,
                        binding.guest as ImageView,
                        binding.tvConsentsCheckbox as TextView,
                        binding.tvConsentsImplicit as TextView,
                        binding.art as ImageView
                    )
                    (binding.description as TextView).text = feedItem.text
                }
            }
            is TrackViewHolder -> (getItem(position) as? FeedItem.Track)?.let { track ->
                with(holder) {
                    setupBasics(
                        track,
                        binding.tvTitle,
                        binding.tvCommentCount,
                        binding.recyclerImages,
                        binding.ivLike,
                        binding.tvLikeCount,
                        binding.tvTime,
                        binding.ivAvatar
                    )
                    // A missing distance or duration is shown as 0 instead of hiding the metric.
                    binding.distance.setValueAndUnit(
                        distanceFormatter.distanceAndUnit(
                            track.distanceInMeters ?: 0
                        )
                    )
                    binding.rideTime.setValueAndUnit(
                        DirectionInstructionUtils.getDurationStringWithUnitUpToHours(
                            track.durationInSeconds ?: 0
                        )
                    )
                    // Duration is converted to milliseconds for the formatter while distance stays
                    // in meters; for example, 600 s and 3000 m are passed as 600000 and 3000.0.
                    binding.avgSpeed.setValueAndUnit(
                        distanceFormatter.averageSpeedAndUnit(
                            (track.durationInSeconds ?: 0) * 1000L,
                            (track.distanceInMeters ?: 0).toDouble()
                        )
                    )
                }
            }
            is MapObjectViewHolder -> (getItem(position) as? FeedItem.MapObject)?.let { mapObject ->
                with(holder) {
                    setupBasics(
                        mapObject,
                        binding.tvTitle,
                        binding.tvCommentCount,
                        binding.recyclerImages,
                        binding.ivLike,
                        binding.tvLikeCount,
                        binding.tvTime,
                        binding.ivAvatar
                    )
                }
            }
            is UnknownViewHolder -> (getItem(position) as? FeedItem.Unknown)?.let { unknown ->
                with(holder) {
                    // Unknown items are bound inline here instead of through setupBasics. They get
                    // no like click handler, and their title, comment, image, like, time and
                    // avatar views are hidden when there is nothing to show.
                    binding.root.setOnClickListener {
                        listener.onItemClick(it, unknown)
                    }
                    binding.tvTitle.isVisible = unknown.fullTitle.isNotBlank()
                    binding.tvTitle.text = unknown.fullTitle
                    binding.tvCommentCount.text = unknown.comments.size.toString()
                    // The count is drawn in primaryText when there is at least one comment and in
                    // secondaryText otherwise, although the next lines hide it when the list is
                    // empty.
                    binding.tvCommentCount.setTextColor(
                        if (unknown.comments.isNullOrEmpty().not()) binding.tvCommentCount.context.color(R.color.primaryText)
                        else binding.tvCommentCount.context.color(R.color.secondaryText)
                    )
                    binding.tvCommentCount.isVisible = unknown.comments.isNotNullOrEmpty()
                    binding.ivComment.isVisible = unknown.comments.isNotNullOrEmpty()

                    // A new image adapter is made on every bind, so an image tap reports the item
                    // bound now and not one from before the holder was recycled.
                    val feedImagesAdapter = FeedImagesAdapter { view, _, _ ->
                        listener.onItemClick(view, unknown)
                    }
                    binding.recyclerImages.adapter = feedImagesAdapter
                    feedImagesAdapter.submitData(unknown.imageUrls)
                    binding.recyclerImages.isVisible = unknown.imageUrls.isNotNullOrEmpty()

                    // With zero likes the like icon and count are hidden entirely; otherwise
                    // showReactions sets their colour and icon.
                    if (unknown.likesCount > 0) {
                        binding.ivLike.setVisible()
                        binding.tvLikeCount.setVisible()

                        showReactions(
                            unknown.likesCount,
                            unknown.isUpvotedByMe(),
                            binding.ivLike,
                            binding.tvLikeCount
                        )
                    } else {
                        binding.ivLike.setGone()
                        binding.tvLikeCount.setGone()
                    }

                    // A createdAt that cannot be parsed gives an empty string, and the time view
                    // is hidden when createdAt is blank.
                    binding.tvTime.text = getReadableTimestamp(unknown.createdAt)
                    binding.tvTime.isVisible = unknown.createdAt.isNotNullOrBlank()
                    setAvatar(binding.ivAvatar, unknown.user?.uid)
                    // The avatar view is hidden when the item has no user.
                    binding.ivAvatar.isVisible = unknown.user.isNotNull()
                }
            }
        }
    }

    // Looks up a child view of the inflated layout, failing like generated view bindings do
    private fun View.findRequiredView(id: Int): View =
        ViewBindings.findChildViewById<View>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Builds each binding by hand from required child views, so a layout missing any listed id
     * fails here, naming the resource, instead of failing later at bind time. viewType 1, 2 and 3
     * choose the post, track and map object layouts; any other value uses the unknown layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feed_post, parent, false)
            val barrierTitle = view.findRequiredView(R.id.barrier_title) as Barrier
            val ivAvatar = view.findRequiredView(R.id.iv_avatar) as ImageView
            val ivComment = view.findRequiredView(R.id.iv_comment) as ImageView
            val ivLike = view.findRequiredView(R.id.iv_like) as ImageView
            val recyclerImages = view.findRequiredView(R.id.recycler_images) as RecyclerView
            val spaceBottom = view.findRequiredView(R.id.space_bottom) as Space
            val tvBody = view.findRequiredView(R.id.tv_body) as TextView
            val tvCommentCount = view.findRequiredView(R.id.tv_commentCount) as TextView
            val tvLikeCount = view.findRequiredView(R.id.tv_likeCount) as TextView
            val tvTime = view.findRequiredView(R.id.tv_time) as TextView
            val tvTitle = view.findRequiredView(R.id.tv_title) as TextView
            val binding = SlideLoginBinding(
                view as ConstraintLayout,
                barrierTitle,
                ivAvatar,
                ivComment,
                ivLike,
                recyclerImages,
                spaceBottom,
                tvBody,
                tvCommentCount,
                tvLikeCount,
                tvTime,
                tvTitle
            )
            // Every holder gets the same feed listener, update listener, uid and scope from the
            // adapter.
            return PostViewHolder(
                binding,
                feedItemListener,
                updateItemListener,
                uid,
                scope
            )
        }
        if (viewType == 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feed_track, parent, false)
            val avgSpeed = view.findRequiredView(R.id.avgSpeed) as PlanMetricView
            val barrierFirstRow = view.findRequiredView(R.id.barrier_firstRow) as Barrier
            val barrierTitle = view.findRequiredView(R.id.barrier_title) as Barrier
            val distance = view.findRequiredView(R.id.distance) as PlanMetricView
            val guidelineFirst = view.findRequiredView(R.id.guideline_first) as Guideline
            val guidelineSecond = view.findRequiredView(R.id.guideline_second) as Guideline
            val ivAvatar = view.findRequiredView(R.id.iv_avatar) as ImageView
            val ivComment = view.findRequiredView(R.id.iv_comment) as ImageView
            val ivLike = view.findRequiredView(R.id.iv_like) as ImageView
            val recyclerImages = view.findRequiredView(R.id.recycler_images) as RecyclerView
            val rideTime = view.findRequiredView(R.id.rideTime) as PlanMetricView
            val spaceBottom = view.findRequiredView(R.id.space_bottom) as Space
            val tvCommentCount = view.findRequiredView(R.id.tv_commentCount) as TextView
            val tvLikeCount = view.findRequiredView(R.id.tv_likeCount) as TextView
            val tvTime = view.findRequiredView(R.id.tv_time) as TextView
            val tvTitle = view.findRequiredView(R.id.tv_title) as TextView
            val binding = ItemFeedTrackBinding(
                view as ConstraintLayout,
                avgSpeed,
                barrierFirstRow,
                barrierTitle,
                distance,
                guidelineFirst,
                guidelineSecond,
                ivAvatar,
                ivComment,
                ivLike,
                recyclerImages,
                rideTime,
                spaceBottom,
                tvCommentCount,
                tvLikeCount,
                tvTime,
                tvTitle
            )
            return TrackViewHolder(
                binding,
                feedItemListener,
                updateItemListener,
                uid,
                scope,
                distanceFormatter
            )
        }
        if (viewType == 3) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feed_map_object, parent, false)
            val barrierTitle = view.findRequiredView(R.id.barrier_title) as Barrier
            val ivAvatar = view.findRequiredView(R.id.iv_avatar) as ImageView
            val ivComment = view.findRequiredView(R.id.iv_comment) as ImageView
            val ivLike = view.findRequiredView(R.id.iv_like) as ImageView
            val recyclerImages = view.findRequiredView(R.id.recycler_images) as RecyclerView
            val spaceBottom = view.findRequiredView(R.id.space_bottom) as Space
            val tvCommentCount = view.findRequiredView(R.id.tv_commentCount) as TextView
            val tvLikeCount = view.findRequiredView(R.id.tv_likeCount) as TextView
            val tvTime = view.findRequiredView(R.id.tv_time) as TextView
            val tvTitle = view.findRequiredView(R.id.tv_title) as TextView
            val binding = ItemFeedUnknownBinding(
                view as ConstraintLayout,
                barrierTitle,
                ivAvatar,
                ivComment,
                ivLike,
                recyclerImages,
                spaceBottom,
                tvCommentCount,
                tvLikeCount,
                tvTime,
                tvTitle,
                1
            )
            // Map objects use the ItemFeedUnknownBinding class over their own item_feed_map_object
            // layout.
            return MapObjectViewHolder(
                binding,
                feedItemListener,
                updateItemListener,
                uid,
                scope
            )
        }
        // Fallback for type 0 and for any number not handled above.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feed_unknown, parent, false)
        val barrierTitle = view.findRequiredView(R.id.barrier_title) as Barrier
        val ivAvatar = view.findRequiredView(R.id.iv_avatar) as ImageView
        val ivComment = view.findRequiredView(R.id.iv_comment) as ImageView
        val ivLike = view.findRequiredView(R.id.iv_like) as ImageView
        val recyclerImages = view.findRequiredView(R.id.recycler_images) as RecyclerView
        val spaceBottom = view.findRequiredView(R.id.space_bottom) as Space
        val tvCommentCount = view.findRequiredView(R.id.tv_commentCount) as TextView
        val tvLikeCount = view.findRequiredView(R.id.tv_likeCount) as TextView
        val tvTime = view.findRequiredView(R.id.tv_time) as TextView
        val tvTitle = view.findRequiredView(R.id.tv_title) as TextView
        val binding = ItemFeedUnknownBinding(
            view as ConstraintLayout,
            barrierTitle,
            ivAvatar,
            ivComment,
            ivLike,
            recyclerImages,
            spaceBottom,
            tvCommentCount,
            tvLikeCount,
            tvTime,
            tvTitle,
            0
        )
        return UnknownViewHolder(
            binding,
            feedItemListener,
            updateItemListener,
            uid,
            scope
        )
    }

    class PostViewHolder(
        val binding: SlideLoginBinding,
        listener: FeedItemListener,
        updateItemListener: UpdateItemListener,
        uid: String?,
        scope: CoroutineScope
    ) : FeedViewHolder(binding.root, listener, updateItemListener, uid, scope)

    /**
     * The track holder also keeps the adapter's distance formatter.
     */
    class TrackViewHolder(
        val binding: ItemFeedTrackBinding,
        listener: FeedItemListener,
        updateItemListener: UpdateItemListener,
        uid: String?,
        scope: CoroutineScope,
        val distanceFormatter: DistanceFormatter
    ) : FeedViewHolder(binding.rootView, listener, updateItemListener, uid, scope)

    class MapObjectViewHolder(
        val binding: ItemFeedUnknownBinding,
        listener: FeedItemListener,
        updateItemListener: UpdateItemListener,
        uid: String?,
        scope: CoroutineScope
    ) : FeedViewHolder(binding.root, listener, updateItemListener, uid, scope)

    class UnknownViewHolder(
        val binding: ItemFeedUnknownBinding,
        listener: FeedItemListener,
        updateItemListener: UpdateItemListener,
        uid: String?,
        scope: CoroutineScope
    ) : FeedViewHolder(binding.root, listener, updateItemListener, uid, scope)

    /**
     * Base for all four holders: it holds the listeners, uid and scope, and provides the binding
     * helpers that onBindViewHolder and onLikeClick call. root is the row view and is also the
     * whole-row click target in setupBasics.
     */
    abstract class FeedViewHolder(
        val root: View,
        val listener: FeedItemListener,
        val updateItemListener: UpdateItemListener,
        private val uid: String?,
        val scope: CoroutineScope
    ) : RecyclerView.ViewHolder(root) {

        /**
         * Parses an ISO timestamp and shows it relative to the current time, with minute
         * resolution and abbreviated units. A value that cannot be parsed gives an empty string.
         */
        fun getReadableTimestamp(createdAt: String): CharSequence {
            val date = DateTimeUtils.parseIso(createdAt)
            val createdAtString = if (date != null) android.text.format.DateUtils.getRelativeTimeSpanString(
                date.time,
                System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS,
                android.text.format.DateUtils.FORMAT_ABBREV_RELATIVE
            ) else ""
            // The relative-time result is treated as possibly null, and null also becomes an empty
            // string.
            return createdAtString ?: ""
        }

        /**
         * True only if the item has a LIKE reaction whose user uid equals this holder's uid. Other
         * reaction types from the same user do not count.
         */
        fun FeedItem.isUpvotedByMe(): Boolean {
            return reactions.any { it.user.uid == uid && it.type == ReactionModel.Type.LIKE }
        }

        /**
         * If ProfileUtils gives no URL, the placeholder is set directly. Otherwise Picasso shows
         * the placeholder while loading and applies CircleImageTransformation to the loaded image.
         */
        fun setAvatar(view: ImageView, userId: String?) {
            val avatarUrl = ProfileUtils.myAvatarUrl(userId)
            if (avatarUrl != null) {
                Picasso.with(view.context)
                    .load(avatarUrl)
                    .placeholder(R.drawable.face_placeholder)
                    .transform(CircleImageTransformation.LazyHolder.INSTANCE)
                    .into(view)
            } else {
                view.setImageResource(R.drawable.face_placeholder)
            }
        }

        /**
         * Binds the views shared by post, track and map object rows. Holders are recycled, so
         * every click listener and image adapter is replaced on each bind to point at the current
         * item.
         */
        fun setupBasics(
            item: FeedItem,
            title: TextView,
            commentCount: TextView,
            images: RecyclerView,
            likeButton: ImageView,
            likeCount: TextView,
            time: TextView,
            avatar: ImageView
        ) {
            // Tapping anywhere on the row reports the item bound at this bind.
            root.setOnClickListener {
                listener.onItemClick(it, item)
            }
            title.text = item.fullTitle
            commentCount.text = item.comments.size.toString()
            // A non-empty comment list gets primaryText; an empty one gets secondaryText.
            commentCount.setTextColor(
                if (item.comments.isNullOrEmpty().not()) commentCount.context.color(
                    R.color.primaryText
                )
                else commentCount.context.color(R.color.secondaryText)
            )

            val feedImagesAdapter = FeedImagesAdapter { view, _, _ ->
                listener.onItemClick(view, item)
            }
            images.adapter = feedImagesAdapter
            feedImagesAdapter.submitData(item.imageUrls)
            images.isVisible = item.imageUrls.isNotNullOrEmpty()

            // Draws the like state once at bind time; later taps redraw it through onLikeClick.
            showReactions(item.likesCount, item.isUpvotedByMe(), likeButton, likeCount)
            // isUpvotedByMe and likesCount are read when the tap happens, not at bind time, so a
            // like already recorded by addReaction turns the next tap into an unlike.
            likeButton.setOnClickListener { view ->
                scope.launch {
                    onLikeClick(item.isUpvotedByMe(), item.likesCount, likeButton, likeCount, item)
                }
            }

            // The time text is always set here, even when empty, because this path does not hide
            // the view.
            time.text = getReadableTimestamp(item.createdAt)
            setAvatar(avatar, item.user?.uid)
        }

        /**
         * Draws the like state: the count text, its colour and a filled or outline icon. The
         * colour check goes in order: liked by me gives primary, then any likes give primaryText,
         * and otherwise secondaryText. For example, 3 likes, none of them mine, shows "3" in
         * primaryText.
         */
        fun showReactions(
            likesCount: Int,
            upvotedByMe: Boolean,
            likeButton: ImageView,
            likeCount: TextView
        ) {
            likeCount.text = likesCount.toString()
            likeCount.setTextColor(
                when {
                    upvotedByMe -> likeCount.context.color(R.color.primary)
                    likesCount > 0 -> likeCount.context.color(R.color.primaryText)
                    else -> likeCount.context.color(R.color.secondaryText)
                }
            )
            likeButton.setImageResource(if (upvotedByMe) R.drawable.ic_reaction_filled else R.drawable.ic_reaction)
        }
    }

    /**
     * Callbacks supplied by the feed screen. doUpvote and revertUpvote suspend and return whether
     * the change succeeded; onLikeClick puts back the original display when they return false.
     */
    interface FeedItemListener {
        fun onItemClick(view: View, feedItem: FeedItem)
        suspend fun doUpvote(view: View, feedItem: FeedItem): Boolean
        suspend fun revertUpvote(view: View, feedItem: FeedItem): Boolean
    }

    /**
     * Positions are adapter positions captured by onLikeClick when the like button is tapped.
     */
    interface UpdateItemListener {
        fun addReaction(position: Int)
        fun removeReaction(position: Int)
    }
}
