/*
 * Shows avatars of a limited number of voters in a RecyclerView, one ImageView per user.
 * submitList trims the incoming list to its last maxDisplayed entries before handing it to
 * ListAdapter's diffing.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.ucdublin.R
import kotlin.math.max

class VotersAdapter(private val maxDisplayed: Int) :
    ListAdapter<ReadableUser, RecyclerView.ViewHolder>(ItemCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        holder as ViewHolder
        // Binding is skipped for a null item; only the first destructured component, bound as uid,
        // is used to load the avatar.
        val (uid) = getItem(position) ?: return

        holder.avatar.loadAvatar(uid)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_row_status_icon, parent, false)
        return ViewHolder(view)
    }

    override fun submitList(list: List<ReadableUser>?) {
        // Only the most recent voters are shown, as not all of them can fit
        val submitList = list?.subList(max(list.size - maxDisplayed, 0), list.size)

        super.submitList(submitList)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The root view of the inflated item layout must be an ImageView, or this cast throws.
         */
        val avatar = view as ImageView
    }

    class ItemCallback : DiffUtil.ItemCallback<ReadableUser>() {

        /**
         * Users are matched by uid, while contents compare only level, isHero and nickname.
         */
        override fun areItemsTheSame(oldItem: ReadableUser, newItem: ReadableUser): Boolean {
            return oldItem.uid == newItem.uid
        }

        override fun areContentsTheSame(oldItem: ReadableUser, newItem: ReadableUser): Boolean {
            return oldItem.level == newItem.level && oldItem.isHero == newItem.isHero && oldItem.nickname == newItem.nickname
        }
    }
}
