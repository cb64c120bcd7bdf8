/*
 * Routes a view click to one of three actions by a tag fixed at construction: voting on a map
 * object or withdrawing that vote, opening a discipline from a badge row, or toggling a like on a
 * feed item. Each public constructor passes its four arguments to a private one, which stores them
 * untyped in field0 to field3 alongside classId. onClick casts them back in the same order. Vote
 * and like work is started here but carried out by the repository, its executor or the holder's
 * coroutine.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineAdapter
import com.cyrolix.bikeapp.ui.main.feed.FeedItemPagingDataAdapter
import com.cyrolix.bikeapp.ui.main.feed.onLikeClick
import com.cyrolix.bikeapp.views.CheckableImageButton
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch
import splitties.toast.longToast

/**
 * A multi-purpose click listener: voting on a map object, opening a discipline, and liking a feed item.
 */
class MapObjectDetailDialogViewClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val clickedButton = field0 as CheckableImageButton
                val other = field1 as CheckableImageButton
                val type = field2 as ReactionModel.Type
                val dialog = field3 as MapObjectDetailDialog

                // Both buttons are turned off before either branch runs, whichever button was
                // tapped.
                clickedButton.isEnabled = false
                other.isEnabled = false
                // An unchecked button means a new vote; a checked one means the current vote is
                // withdrawn.
                if (!clickedButton.isChecked) {
                    when (type) {
                        ReactionModel.Type.LIKE -> {
                            val viewModel = dialog.detailsViewModel
                            val objectId = viewModel.objectIdInput.value
                            viewModel.ttfPreferences.markSeen(objectId)
                            viewModel.reportRepository.addVote(objectId, ReactionModel.Type.LIKE)
                        }
                        ReactionModel.Type.DISLIKE -> {
                            val viewModel = dialog.detailsViewModel
                            val objectId = viewModel.objectIdInput.value
                            viewModel.ttfPreferences.markSeen(objectId)
                            viewModel.reportRepository.addVote(objectId, ReactionModel.Type.DISLIKE)
                        }
                        else -> {}
                    }
                    // The confirmation toast shows for any type, even one that matched neither
                    // LIKE nor DISLIKE and sent no vote.
                    dialog.longToast(R.string.ttf_vote_confirm)
                } else {
                    // withdraw the vote on the repository's executor
                    val viewModel = dialog.detailsViewModel
                    val objectId = viewModel.objectIdInput.value
                    val reportRepository = viewModel.reportRepository
                    // The result starts as loading; with no object id it becomes an error at once,
                    // otherwise removeVote fills it from the executor's thread.
                    val result = MutableLiveData<Resource<Unit>>(Resource.loading())
                    if (objectId == null) {
                        result.value = Resource.error()
                    } else {
                        reportRepository.executor.execute { reportRepository.removeVote(objectId, result) }
                    }
                }
            }
            1 -> {
                // Case 1 passes the badge's id and priority, the leaderboard id and the discipline
                // id to the holder's discipline click listener.
                val holder = field0 as DisciplineAdapter.ViewHolder
                val badge = field1 as Badge
                val leaderboard = field2 as Leaderboard
                val disciplineId = field3 as String
                holder.clickListener.onDisciplineClick(
                    badge.badgeId,
                    leaderboard.id,
                    disciplineId,
                    badge.priority
                )
            }
            else -> {
                val holder = field0 as FeedItemPagingDataAdapter.FeedViewHolder
                val feedItem = field1 as FeedItem
                val ivLike = field2 as ImageView
                val tvLikeCount = field3 as TextView

                // The like icon is disabled, and the like count and upvote state are read now,
                // before the coroutine, so onLikeClick gets the values from the moment of the tap.
                ivLike.isEnabled = false
                val currentLikeCount = feedItem.likesCount

                // isUpvotedByMe is resolved with holder as the receiver scope, which with(holder)
                // supplies.
                val isUpvotedByMe = with(holder) { feedItem.isUpvotedByMe() }
                // onLikeClick runs in the holder's coroutine scope.
                holder.scope.launch {
                    holder.onLikeClick(
                        isUpvotedByMe,
                        currentLikeCount,
                        ivLike,
                        tvLikeCount,
                        feedItem
                    )
                }
            }
        }
    }

    /**
     * 0 for map-object votes, 1 for discipline clicks, 2 for feed likes; onClick sends any value
     * other than 0 or 1 to the like branch.
     */
    private val classId: Int
    private val field0: Any?
    private val field1: Any?
    private val field2: Any?
    private val field3: Any?

    constructor(
        clickedButton: CheckableImageButton,
        other: CheckableImageButton,
        type: ReactionModel.Type,
        dialog: MapObjectDetailDialog
    ) : this(0, clickedButton, other, type, dialog) {

    }

    constructor(
        holder: DisciplineAdapter.ViewHolder,
        badge: Badge,
        leaderboard: Leaderboard,
        disciplineId: String
    ) : this(1, holder, badge, leaderboard, disciplineId) {

    }

    constructor(
        holder: FeedItemPagingDataAdapter.FeedViewHolder,
        feedItem: FeedItem,
        ivLike: ImageView,
        tvLikeCount: TextView
    ) : this(2, holder, feedItem, ivLike, tvLikeCount) {

    }

    private constructor(
        classId: Int,
        field0: Any?,
        field1: Any?,
        field2: Any?,
        field3: Any?
    ) {
        this.classId = classId
        this.field0 = field0
        this.field1 = field1
        this.field2 = field2
        this.field3 = field3
    }
}
