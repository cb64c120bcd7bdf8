/*
 * Supplies leaderboard rows to a paged RecyclerView and matches items with UserLB.diffCallback.
 * Each bind takes one of two paths: a blank placeholder while the item at that index is not yet
 * loaded, or a filled row. The leaderboard field supplies the unit label and the position of the
 * current user, whose row gets inverted colours.
 */
package com.cyrolix.bikeapp.ui.games.ranking.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.api.backend.UserLB
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.databinding.ItemRankedUserBinding
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.ucdublin.R
import splitties.resources.color

class RankingUserAdapter(val clickListener: UserClickListener) :
    PagedListAdapter<UserLB, RecyclerView.ViewHolder>(
        UserLB.diffCallback
    ) {

    interface UserClickListener

    /**
     * Read on every bind, so it should be set before rows are bound; while null, units show an
     * empty string and no row is highlighted.
     */
    var leaderboard: Leaderboard? = null

    /**
     * The row is inflated detached from the parent, and only its root view is passed on;
     * ViewHolder creates its own binding from that view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemRankedUserBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ranked_user, parent, false)
            ).root,
            clickListener
        )
    }

    /**
     * Holders are recycled, so each branch sets every background, visibility and colour itself
     * instead of relying on a view's earlier state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val user = getItem(position)

        // With paging placeholders, getItem returns null for positions whose page has not loaded
        // yet.
        if (user == null) {
            holder.binding.run {
                leaderboardRowContent.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.background))
                groupUser.setGone()
                heroRibbon.setGone()
                groupPlaceholder.setVisible()
            }
        } else {
            // The stored position is taken as one-based against zero-based adapter indices, so
            // position 5 matches index 4; a missing leaderboard or user gives -1, which matches no
            // index.
            val positionOfUser = (leaderboard?.user?.position ?: 0) - 1
            val isUserRanked = positionOfUser == position

            holder.binding.run {
                groupUser.setVisible()
                groupPlaceholder.setGone()

                leaderboardPosition.text = user.formattedPosition
                leaderboardNickname.text = user.nickname
                // Set both ways because the placeholder branch hides the ribbon on a holder that
                // may be reused here.
                heroRibbon.visibility = if (user.hero) View.VISIBLE else View.GONE
                (leaderboardValue as TextView).text = user.formattedValue
                (leaderboardUnit as TextView).text = leaderboard?.unit ?: ""
                (avatar as ImageView).loadAvatar(user.uid)
            }
            (holder.binding.tvUserLevel as TextView).text = minOf(user.level, 99).toString()
            holder.binding.leaderboardRowContent.setOnClickListener {
            }

            // The current user's own row is highlighted
            if (isUserRanked) {
                // Background and all four text colours switch together so a reused holder never
                // mixes highlighted and plain styling.
                holder.binding.leaderboardRowContent.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.primaryDark))
                holder.binding.run {
                    leaderboardPosition.setTextColorFromRes(R.color.primaryTextInverse)
                    leaderboardNickname.setTextColorFromRes(R.color.primaryTextInverse)
                    (leaderboardValue as TextView).setTextColorFromRes(R.color.primaryTextInverse)
                    (leaderboardUnit as TextView).setTextColorFromRes(R.color.primaryTextInverse)
                }
            } else {
                // Resets the colours a previously highlighted row may have left on this holder.
                holder.binding.leaderboardRowContent.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.background))
                holder.binding.run {
                    leaderboardPosition.setTextColorFromRes(R.color.primaryText)
                    leaderboardNickname.setTextColorFromRes(R.color.primaryText)
                    (leaderboardValue as TextView).setTextColorFromRes(R.color.primaryText)
                    (leaderboardUnit as TextView).setTextColorFromRes(R.color.primaryText)
                }
            }
        }
    }

    /**
     * Looks up the colour resource through the view's own context.
     */
    private fun TextView.setTextColorFromRes(colorRes: Int) {
        setTextColor(context.color(colorRes))
    }

    /**
     * The binding is built once per holder and reused on every bind; the cached context serves the
     * colour lookups.
     */
    class ViewHolder(view: View, val clickListener: UserClickListener) :
        RecyclerView.ViewHolder(view) {

        val binding = ItemRankedUserBinding.bind(view)
        val context: Context = view.context
    }
}
