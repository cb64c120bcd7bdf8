/*
 * Shows a horizontal list of modes of transport, each with a selected flag, and reports the tapped
 * mode through onClick. Items are submitted to the ListAdapter as (mode, selected) pairs. The
 * DiffUtil callback treats the mode as identity and the whole pair as content, so flipping a flag
 * rebinds the affected rows instead of treating them as new items. Each row is inflated from
 * item_vehicle_selector_horizontal and wrapped in an AppbarBinding. The holder fills that
 * binding's two views with the mode's icon and name.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.databinding.AppbarBinding
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils
import com.cyrolix.ucdublin.R

import androidx.viewbinding.ViewBindings

class HorizontalBikeAdapter(
    val onClick: (ModeOfTransport) -> Unit
) : ListAdapter<Pair<ModeOfTransport, Boolean>, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Pair<ModeOfTransport, Boolean>>() {
    override fun areContentsTheSame(
        oldItem: Pair<ModeOfTransport, Boolean>,
        newItem: Pair<ModeOfTransport, Boolean>
    ): Boolean {
        // Pair equality compares both the mode and the selected flag, so a change of flag alone
        // counts as changed content.
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: Pair<ModeOfTransport, Boolean>,
        newItem: Pair<ModeOfTransport, Boolean>
    ): Boolean {
        // Items match by mode alone, so the same mode keeps its row even when its selected flag
        // changes.
        return oldItem.first == newItem.first
    }
}) {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vehicle_selector_horizontal, parent, false)
        // Records which lookup failed so that the exception names the exact missing view.
        var missingId = R.id.icon
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon)
        if (icon != null) {
            missingId = R.id.label
            val label = ViewBindings.findChildViewById<TextView>(view, R.id.label)
            if (label != null) {
                // The binding's appbar and fragmentToolbar fields hold the icon and label views
                // found here; bind later reads them under those names.
                return HorizontalVehicleViewHolder(AppbarBinding(view as ConstraintLayout, icon, label))
            }
        }
        // Thrown when the item layout lacks either R.id.icon or R.id.label.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as HorizontalVehicleViewHolder).bind(onClick, getItem(position))
    }

    class HorizontalVehicleViewHolder(
        val binding: AppbarBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(onClick: (ModeOfTransport) -> Unit, item: Pair<ModeOfTransport, Boolean>) {
            val (mode, selected) = item
            (binding.appbar as AppCompatImageView).setImageResource(BikeUtils.getModeOfTransportIcon(mode))
            (binding.fragmentToolbar as TextView).setText(BikeUtils.getModeOfTransportName(mode))
            // The selected flag goes to the row root's selected state, for any state-dependent
            // drawables.
            binding.root.isSelected = selected
            // The listener is set again on each bind, so a recycled row reports its current mode
            // rather than an earlier one.
            binding.root.setOnClickListener { onClick(mode) }
        }
    }
}
