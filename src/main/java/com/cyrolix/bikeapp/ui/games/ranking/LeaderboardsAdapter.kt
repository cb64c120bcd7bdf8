/*
 * Binds leaderboards to rows showing each board's icon and, when a user entry exists, that user's
 * value, unit and position, with the ribbon tinted for the top three. Row clicks send the board's
 * ID and the clicked view to the listener every ViewHolder carries.
 */
package com.cyrolix.bikeapp.ui.games.ranking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.databinding.Row1AvatarBinding
import com.cyrolix.ucdublin.R

class LeaderboardsAdapter(
    val leaderboardClickListener: LeaderboardClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list directly, and assigning a new list sends no
     * change notification from here.
     */
    var dataset: List<Leaderboard> = emptyList()

    var heroFunctionsLevel: Int? = null

    override fun getItemCount() = dataset.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = Row1AvatarBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.leaderboard_item, parent, false),
        ).root
        return ViewHolder(view, leaderboardClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val item = dataset[position]

        // The level has to be set before any item is bound
        heroFunctionsLevel!!

        // This is set on every bind so that a recycled row opens the board it now shows.
        viewHolder.binding.root.setOnClickListener {
            viewHolder.leaderboardClickListener.openDetail(item.id, it)
        }
        Picasso.with(viewHolder.context)
            .load(item.icon)
            .into(viewHolder.binding.avatar as AppCompatImageView)

        // Rows are recycled, so both branches write every text field and the ribbon filter.
        // Blanking them keeps a board without a user from showing an earlier row's data.
        if (item.user != null) {
            (viewHolder.binding.userLevel as TextView).text = item.user.value.toString()
            (viewHolder.binding.avatarButton as TextView).text = item.unit

            val position = item.user.position
            (viewHolder.binding.text as TextView).text = viewHolder.context.getString(R.string.position_template, position)
            (viewHolder.binding.text as TextView).setTextColor(ContextCompat.getColor(viewHolder.context, R.color.primaryText))
            (viewHolder.binding.heroRibbon as AppCompatImageView).setColorFilter(
                ContextCompat.getColor(
                    viewHolder.context,
                    when (position) {
                        // Positions 1, 2 and 3 give gold, silver and bronze; any other value, such
                        // as 4 or 0, gets the normal icon colour.
                        1 -> R.color.gold
                        2 -> R.color.silver
                        3 -> R.color.bronze
                        else -> R.color.primaryIcon
                    },
                ),
            )
        } else {
            (viewHolder.binding.userLevel as TextView).text = ""
            (viewHolder.binding.avatarButton as TextView).text = ""
            (viewHolder.binding.text as TextView).text = ""
            (viewHolder.binding.heroRibbon as AppCompatImageView).clearColorFilter()
        }
    }

    fun interface LeaderboardClickListener {
        fun openDetail(leaderboardId: String, anchorView: View)
    }

    class ViewHolder(
        view: View,
        val leaderboardClickListener: LeaderboardClickListener,
    ) : RecyclerView.ViewHolder(view) {
        val binding = Row1AvatarBinding.bind(view)
        val context: Context = view.context
    }
}
