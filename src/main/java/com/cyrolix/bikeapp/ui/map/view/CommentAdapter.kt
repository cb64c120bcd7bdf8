/*
 * Shows a list of comments in a RecyclerView, one row per Comment, with nickname, relative time,
 * text, avatar and an options menu. onCreateViewHolder inflates the row layout, looks up each
 * required child by id and wraps them in a FragmentSavedPlansBinding held by a CommentViewHolder.
 * onBindViewHolder then fills that binding from the item at the position and wires the clicks.
 * Profile clicks go to profileClickListener with the author's uid, and report or delete choices go
 * to commentOptionsListener with the comment id, while list diffing is left to ListAdapter with
 * Comment.ItemCallback.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyrolix.bikeapp.data.model.feed.Comment
import com.cyrolix.bikeapp.databinding.FragmentSavedPlansBinding
import com.cyrolix.bikeapp.ui.user.FeedUtils
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.ucdublin.R

import androidx.viewbinding.ViewBindings

/**
 * Binds Comment rows. uid is the viewer's id. Rows read the current uid when bound, so a later
 * change to uid reaches rows as they are rebound.
 */
class CommentAdapter(
    val commentOptionsListener: CommentOptionsListener,
    val profileClickListener: ProfileClickListener,
    var uid: String?
) :
    ListAdapter<Comment, RecyclerView.ViewHolder>(Comment.ItemCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: CommentViewHolder = holder as CommentViewHolder
        // A null item stops the bind with a NullPointerException that names the position.
        val comment = getItem(position) ?: throw NullPointerException("Null item at position $position")

        val uiContext = viewHolder.binding.root.context
        val author = comment.user.uid
        // Compared with the adapter's uid as it is now, not the uid copied into the holder, so
        // marking own comments and offering delete follow later changes to uid.
        val isSelf = author == uid

        (viewHolder.binding.tvHintSecondLineTail as TextView).text =
            FeedUtils.getFormattedNickname(uiContext, comment.user.nickname, true, isSelf, comment.user.isHero)
        // Listeners are set again on every bind because each lambda captures this row's author; a
        // recycled holder would otherwise open the previous comment's profile.
        viewHolder.binding.tvHintSecondLineTail.setOnClickListener {
            viewHolder.profileClickListener.onProfileClick(author)
        }

        viewHolder.binding.tvEmptyView.text = comment.comment
        val time =
            comment.timestamp.let { time -> DateTimeUtils.parseIso(time) }
        // When the timestamp can't be parsed the text is cleared so a recycled row doesn't keep an
        // old time. With a one-minute resolution, a comment posted 90 seconds ago gives 90000 ms,
        // which is shown as one minute ago.
        if (time != null) {
            (viewHolder.binding.tvHintSecondLineHead as TextView).text = DateUtils.getRelativeTimeSpanString(
                time.time,
                System.currentTimeMillis(),
                60000L,
                DateUtils.FORMAT_ABBREV_RELATIVE
            )
        } else {
            (viewHolder.binding.tvHintSecondLineHead as TextView).text = null
        }

        viewHolder.binding.recyclerPlans.setOnClickListener { view ->
            PopupMenu(view.context, view).apply {
                menuInflater.inflate(R.menu.menu_report, menu)
                // The delete entry is shown only when the viewer wrote the comment, and its title
                // is replaced with the delete-comment string; if the inflated menu has no such
                // item this step is skipped.
                menu.findItem(R.id.action_delete)?.let { item ->
                    item.isVisible = isSelf
                    item.title = uiContext.getString(R.string.delete_comment)
                }

                setOnMenuItemClickListener {
                    // Returning true marks the choice as handled; ids other than report and delete
                    // return false.
                    when (it.itemId) {
                        R.id.action_report -> {
                            viewHolder.commentOptionsListener.onReport(comment.id)
                            true
                        }
                        R.id.action_delete -> {
                            viewHolder.commentOptionsListener.onDelete(comment.id)
                            true
                        }
                        else -> false
                    }
                }
                show()
            }
        }
        // With no uid the menu anchor is INVISIBLE rather than GONE, so it keeps its space in the
        // row while it can't be tapped.
        viewHolder.binding.recyclerPlans.visibility =
            if (uid != null) View.VISIBLE else View.INVISIBLE


        viewHolder.binding.ivHint.setOnClickListener {
            viewHolder.profileClickListener.onProfileClick(author)
        }
        (viewHolder.binding.ivHint as ImageView).loadAvatar(author)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_report_comment_row, parent, false)
        // Binds the row views by id, reporting the first one that is missing
        var missingId = R.id.avatar
        // missingId is set just before each lookup, so when a lookup returns null the throw below
        // names that view; for example, if avatar and avatar_layout are found but barrier is not,
        // the message names barrier.
        val avatar = ViewBindings.findChildViewById<View>(view, R.id.avatar) as ImageView?
        if (avatar != null) {
            missingId = R.id.avatar_layout
            val avatarLayout = ViewBindings.findChildViewById<View>(view, R.id.avatar_layout) as FrameLayout?
            if (avatarLayout != null) {
                missingId = R.id.barrier
                val barrier = ViewBindings.findChildViewById<View>(view, R.id.barrier) as Barrier?
                if (barrier != null) {
                    missingId = R.id.feedback_comment
                    val feedbackComment = ViewBindings.findChildViewById<View>(view, R.id.feedback_comment) as TextView?
                    if (feedbackComment != null) {
                        missingId = R.id.nick_time_separator
                        val nickTimeSeparator =
                            ViewBindings.findChildViewById<View>(view, R.id.nick_time_separator) as TextView?
                        if (nickTimeSeparator != null) {
                            missingId = R.id.row_menu
                            val rowMenu = ViewBindings.findChildViewById<View>(view, R.id.row_menu) as ImageButton?
                            if (rowMenu != null) {
                                missingId = R.id.timestamp
                                val timestamp = ViewBindings.findChildViewById<View>(view, R.id.timestamp) as TextView?
                                if (timestamp != null) {
                                    missingId = R.id.user_nick
                                    val userNick = ViewBindings.findChildViewById<View>(view, R.id.user_nick) as TextView?
                                    if (userNick != null) {
                                        val binding = FragmentSavedPlansBinding(
                                            view as ConstraintLayout,
                                            avatar,
                                            avatarLayout,
                                            barrier,
                                            feedbackComment,
                                            nickTimeSeparator,
                                            rowMenu,
                                            timestamp,
                                            userNick
                                        )
                                        // The holder keeps the listeners and the adapter's uid as
                                        // they are at creation.
                                        return CommentViewHolder(
                                            binding,
                                            commentOptionsListener,
                                            profileClickListener,
                                            uid
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Listeners are fixed when the holder is created and reused on every later bind. Binding reads
     * the adapter's current uid.
     */
    class CommentViewHolder(
        val binding: FragmentSavedPlansBinding,
        val commentOptionsListener: CommentOptionsListener,
        val profileClickListener: ProfileClickListener,
        val uid: String?
    ) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Both calls receive Comment.id of the row whose menu was used.
     */
    interface CommentOptionsListener {
        fun onDelete(commentId: String)
        fun onReport(commentId: String)
    }
    /**
     * Declared as a fun interface so callers can pass a lambda; it receives the comment author's
     * uid.
     */
    fun interface ProfileClickListener {
        fun onProfileClick(uid: String)
    }
}
