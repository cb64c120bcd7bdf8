/*
 * Backs a two-page RecyclerView with one summary of a recorded ride: page 0 shows its stats and
 * game-point badges, and page 1 shows its likes and comments. The caller sets the public state
 * fields, and the holders read that state only when they are bound. Stats come from `record`,
 * `viewType` and `connected`. Social data comes from two `Resource` values that move from Loading
 * to Success or Error. Taps on either page go to the single `DetailsListener`.
 */
package com.cyrolix.bikeapp.ui.history

import android.graphics.Typeface
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.text.scale
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.cyrolix.bikeapp.api.backend.tracks.ReactionType
import com.cyrolix.bikeapp.api.backend.tracks.TrackCommentModel
import com.cyrolix.bikeapp.api.backend.tracks.TrackReactionModel
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.ViewUtils
import com.cyrolix.bikeapp.core.utils.modifyTypeface
import com.cyrolix.bikeapp.databinding.ItemTrackSocialOverviewBinding
import com.cyrolix.bikeapp.databinding.ItemTrackStatsOverviewBinding
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.ui.history.details.ViewType
import com.cyrolix.bikeapp.ui.history.tools.RideHistoryTools
import com.cyrolix.bikeapp.ui.map.view.VotersAdapter
import com.cyrolix.bikeapp.ui.utils.BadgeUtils
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.DurationFormatter
import com.cyrolix.ucdublin.R

class RideOverviewAdapter(
    private val distanceFormatter: DistanceFormatter,
    private val durationFormatter: DurationFormatter,
    @JvmField val detailsListener: DetailsListener,
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Null until the caller assigns it; the stats page stays unfilled while it is null. These
     * fields have no setters that refresh views, so changes appear only when a page is rebound.
     */
    var record: FullRecord? = null
    var connected = true
    var viewType = ViewType.DEFAULT

    /**
     * Both start as Loading, so the social page shows its spinner until real data is assigned.
     */
    var trackComments: Resource<List<TrackCommentModel>> = Loading(null)
    var trackReactions: Resource<List<TrackReactionModel>> = Loading(null)

    /**
     * The stats page raises both callbacks. The social page raises onDetailsClick only after
     * comments have loaded.
     */
    interface DetailsListener {
        fun onDetailsClick()
        fun onShareClick()
    }

    /**
     * The count is fixed: exactly one stats page and one social page.
     */
    override fun getItemCount() = 2

    /**
     * Position 0 maps to type 0 and every other position to type 1, which matches the holder
     * choice in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    /**
     * Any type other than 0 or 1 throws IllegalStateException through error().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> StatsViewHolder(ItemTrackStatsOverviewBinding.inflate(inflater, parent, false))
            1 -> SocialViewHolder(ItemTrackSocialOverviewBinding.inflate(inflater, parent, false))
            else -> error("Unknown page type $viewType")
        }
    }

    /**
     * The casts rely on getItemViewType giving position 0 a StatsViewHolder and position 1 a
     * SocialViewHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0) {
            (holder as StatsViewHolder).bind(record, viewType)
        }

        if (position == 1) {
            (holder as SocialViewHolder).bind(trackComments, trackReactions)
        }
    }

    inner class StatsViewHolder(val binding: ItemTrackStatsOverviewBinding) : ViewHolder(binding.root) {
        fun bind(record: FullRecord?, viewType: ViewType) {
            // A null record returns early, so the views keep whatever a previous bind put in them.
            record ?: return
            val context = binding.root.context

            val dateText = DateTimeUtils.toDate(record.startTimestamp)
            binding.tvDate.text = dateText
            binding.tvHeader.text = RideHistoryTools.buildRideTitle(context, record.name, record.destination)

            // The matched distance is used only when the view type is map-matched and that
            // distance exists. Otherwise the recorded distance is truncated by toInt, so 1234.9
            // becomes 1234.
            val (distanceValue, distanceUnit) = if (viewType.isMapMatched) {
                val distanceInMeters = record.matchedData?.distanceInMeters
                if (distanceInMeters != null) {
                    distanceFormatter.distanceAndUnit(distanceInMeters)
                } else {
                    distanceFormatter.distanceAndUnit(record.distance.toInt())
                }
            } else {
                distanceFormatter.distanceAndUnit(record.distance.toInt())
            }

            binding.distanceValue.text = distanceValue
            binding.distanceUnit.text = distanceUnit

            binding.durationLabel.setText(if (record.isWalk) R.string.route_choice_walk_time_label else R.string.route_choice_ride_time_label)

            // Duration is divided by 1000 and truncated before formatting, so 90500 becomes 90.
            val durationTextLoop = durationFormatter.formatRideDuration((record.duration / 1000.0).toLong())

            val durationView = binding.durationValue
            val valueSize = durationView.context.resources.getDimensionPixelSize(R.dimen.preview_small_value_size)
            val unitSize = durationView.context.resources.getDimensionPixelSize(R.dimen.preview_small_unit_size)
            durationView.modifyTypeface(Typeface.NORMAL)
            // Each part gets a bold value at valueSize, a half-width space, then its unit at
            // unitSize. A 1.5x space separates consecutive pairs, giving something like "1 h  5
            // min".
            durationView.text = buildSpannedString {
                durationTextLoop.forEachIndexed { index, part ->
                    // wider gap between consecutive value-unit pairs
                    if (index > 0) {
                        scale(1.5f) { append(" ") }
                    }
                    bold { inSpans(AbsoluteSizeSpan(valueSize)) { append(part.value) } }
                    scale(0.5f) { append(" ") }
                    inSpans(AbsoluteSizeSpan(unitSize)) { append(part.unit) }
                }
            }

            // The speed source follows the same preference as distance. When the matched distance
            // is used, speed is derived from it and the duration. Otherwise a stored averageSpeed
            // wins, and only without one is speed computed from duration and recorded distance.
            val (speedValue, speedUnit) = if (viewType.isMapMatched) {
                val distanceInMeters = record.matchedData?.distanceInMeters
                if (distanceInMeters != null) {
                    distanceFormatter.averageSpeedAndUnit(record.duration, distanceInMeters.toDouble())
                } else {
                    val averageSpeed = record.averageSpeed
                    if (averageSpeed != null) {
                        distanceFormatter.speedAndUnit(averageSpeed)
                    } else {
                        distanceFormatter.averageSpeedAndUnit(record.duration, record.distance)
                    }
                }
            } else {
                val averageSpeed = record.averageSpeed
                if (averageSpeed != null) {
                    distanceFormatter.speedAndUnit(averageSpeed)
                } else {
                    distanceFormatter.averageSpeedAndUnit(record.duration, record.distance)
                }
            }

            binding.speedValue.text = speedValue
            binding.speedUnit.text = speedUnit

            // The whole page opens details through a debounced listener, while the share icon uses
            // a plain listener.
            ViewUtils.setOnDebouncedClickListener(itemView) { detailsListener.onDetailsClick() }
            binding.ivShare.setOnClickListener { detailsListener.onShareClick() }

            val gamePoints = record.gamePoints
            if (!gamePoints.isNullOrEmpty()) {
                binding.badgesLoadingView.hide()
                binding.badgesIncome.visibility = View.VISIBLE
                binding.shortRideWarningText.visibility = View.GONE

                // Clearing first matters because holders are reused; without it, rebinding would
                // append a second set of badges.
                binding.badgesContainer.removeAllViews()
                gamePoints.forEach {
                    binding.badgesContainer.addView(BadgeUtils.createGamePointsView(binding.badgesContainer.context, binding.badgesContainer, it))
                }
            } else {
                // When there are no game points, a warning appears if the track label is one
                // without game points or the ride is too short. In either case the loading view is
                // hidden.
                val unknownTrackLike = BadgeUtils.trackLabelWithoutGamepoints(record.trackLabel)
                val shortTrack = BadgeUtils.trackTooShortForGamepoints(record.distance)
                val showWarning = unknownTrackLike || shortTrack
                binding.shortRideWarningText.visibility = if (showWarning) View.VISIBLE else View.GONE
                if (unknownTrackLike || shortTrack) {
                    binding.badgesLoadingView.hide()
                }
                binding.badgesIncome.visibility = View.GONE
                // When both conditions hold, the label message takes priority over the short-ride
                // message.
                if (unknownTrackLike) {
                    binding.shortRideWarningText.setText(
                        if (record.isWalk) R.string.other_track_label_info_generic else R.string.other_track_label_info,
                    )
                } else if (shortTrack) {
                    binding.shortRideWarningText.text = binding.shortRideWarningText.context.getString(
                        if (record.isWalk) R.string.short_ride_info_generic else R.string.short_ride_info,
                        distanceFormatter.gamesMinDistance(),
                    )
                } else if (!connected) {
                    binding.badgesLoadingView.showError(
                        R.drawable.cloud_off_outline_24,
                        R.string.no_connection_short,
                    )
                } else if (record.processing) {
                    binding.badgesLoadingView.showLoading(R.string.game_points_processing)
                } else {
                    binding.badgesLoadingView.showError(
                        R.drawable.cloud_off_outline_24,
                        R.string.gamepoints_loading_error,
                    )
                }
            }
        }
    }

    inner class SocialViewHolder(val binding: ItemTrackSocialOverviewBinding) : ViewHolder(binding.root) {
        /**
         * Both adapters are created once per holder and attached in init, so a rebind only submits
         * new lists.
         */
        val upvotesAdapter = VotersAdapter(8)
        val commentsAdapter = VotersAdapter(8)

        init {
            binding.upvotesView.adapter = upvotesAdapter
            binding.commentAvatars.adapter = commentsAdapter
        }

        fun bind(
            comments: Resource<List<TrackCommentModel>>,
            reactions: Resource<List<TrackReactionModel>>,
        ) {
            // Reactions update the view only on Success; Loading or Error leaves the previous
            // count and avatars in place. Only LIKE reactions are counted, so three reactions with
            // two likes show "2".
            if (reactions is Success) {
                val likes = reactions.data.filter { it.reactionType == ReactionType.LIKE }
                    .map(TrackReactionModel::user)

                binding.upvoteCount.text = likes.size.toString()
                upvotesAdapter.submitList(likes.toMutableList())
            }

            // Only the comments resource drives the content visibility and the loading view; the
            // reactions state never affects them.
            if (comments is Success) {
                binding.content.visibility = View.VISIBLE
                binding.loadingView.hide()

                val users = comments.data.map(TrackCommentModel::user)
                binding.commentCount.text = comments.data.size.toString()
                commentsAdapter.submitList(users.toMutableList())

                // The details click is attached only once comments have loaded.
                itemView.setOnClickListener { detailsListener.onDetailsClick() }
            } else if (comments is Loading) {
                binding.content.visibility = View.INVISIBLE
                binding.loadingView.showLoading()
            } else if (comments is Error) {
                // The error is mapped by enum ordinal: ordinal 0 shows the offline state, ordinal
                // 2 shows the logged-off state, and any other ordinal shows the general error.
                // Reordering that enum would change which message appears.
                when (comments.errorCode.ordinal) {
                    0 -> {
                        binding.content.visibility = View.INVISIBLE
                        binding.loadingView.showOffline()
                    }
                    2 -> {
                        binding.content.visibility = View.INVISIBLE
                        binding.loadingView.showLoggedOff()
                    }
                    else -> {
                        binding.content.visibility = View.INVISIBLE
                        binding.loadingView.showGeneralError()
                    }
                }
            }
        }
    }

    companion object
}
