/*
 * Shows modes of transport, each paired with a selected flag, as icon-and-label tiles. The flag
 * sets the tile's selected state, and a tap passes the mode to the ItemClickListener. Each holder
 * gets a copy of unknownAsAll when it is created, and at bind time that copy decides whether the
 * label lookup is also given R.string.all_bikes. Items match by mode and are redrawn only when the
 * pair changes.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.databinding.ItemAddImageBinding
import com.cyrolix.bikeapp.ui.common.ItemClickListener
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils
import com.cyrolix.ucdublin.R

class BikeTypeAdapter(
    val unknownAsAll: Boolean = false,
    val onClickListener: ItemClickListener<ModeOfTransport>
) : ListAdapter<Pair<ModeOfTransport, Boolean>, BikeTypeAdapter.BikeTypeViewHolder>(object :
    DiffUtil.ItemCallback<Pair<ModeOfTransport, Boolean>>() {
    /**
     * The mode alone identifies an item, so flipping a mode's flag counts as a change to that
     * item, not as a new item.
     */
    override fun areItemsTheSame(oldItem: Pair<ModeOfTransport, Boolean>, newItem: Pair<ModeOfTransport, Boolean>) = oldItem.first == newItem.first

    /**
     * Pair equality compares both parts, so (mode, false) becoming (mode, true) rebinds only that
     * tile.
     */
    override fun areContentsTheSame(oldItem: Pair<ModeOfTransport, Boolean>, newItem: Pair<ModeOfTransport, Boolean>) = oldItem == newItem
}
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BikeTypeViewHolder {
        return BikeTypeViewHolder(
            ItemAddImageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            unknownAsAll
        )
    }

    override fun onBindViewHolder(holder: BikeTypeViewHolder, position: Int) {
        val item = getItem(position)
        (holder.binding.ivAddImage as AppCompatImageView).setImageResource(BikeUtils.getModeOfTransportIcon(item.first))
        (holder.binding.tvAddPhoto as TextView).setText(
            if (holder.unknownAsAll) BikeUtils.getModeOfTransportName(item.first, R.string.all_bikes)
            else BikeUtils.getModeOfTransportName(item.first)
        )
        // Sets the root's selected state, which drives any selector drawables the layout uses.
        holder.binding.root.isSelected = item.second
        // Set again on each bind because holders are recycled; the view passed on is the tapped
        // root.
        holder.binding.root.setOnClickListener { onClickListener.onItemClick(it, item.first) }
    }

    class BikeTypeViewHolder(val binding: ItemAddImageBinding, val unknownAsAll: Boolean) : RecyclerView.ViewHolder(binding.root)
}
