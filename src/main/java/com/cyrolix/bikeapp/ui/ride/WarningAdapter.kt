/*
 * Shows WarningRecord items as rows, each with an icon, a title and a rounded distance. Each row
 * is inflated from row_icon_right_label and its three children are bound by id. ListAdapter
 * compares submitted lists with diffUtilValues to work out which rows to update.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cyrolix.bikeapp.databinding.ItemAddImageBinding
import com.cyrolix.bikeapp.ui.ride.convert.WarningRecord
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.ucdublin.R

class WarningAdapter(
    private val formatter: DistanceFormatter,
) : ListAdapter<WarningRecord, WarningAdapter.ViewHolder>(diffUtilValues) {

    class ViewHolder(val binding: ItemAddImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Passing the parent with attachToRoot false gives the row the parent's layout params
         * without adding it to the parent.
         */
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.row_icon_right_label, parent, false)
        // Id of the child view that is checked last, reported when it is missing
        var missingId = R.id.icon
        val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) as ImageView?
        if (icon != null) {
            missingId = R.id.primary_text
            val primaryText = ViewBindings.findChildViewById<View>(view, R.id.primary_text) as TextView?
            if (primaryText != null) {
                missingId = R.id.right_label
                val rightLabel = ViewBindings.findChildViewById<View>(view, R.id.right_label) as TextView?
                if (rightLabel != null) {
                    // This is reached only when all three children exist, and it requires the
                    // row's root to be a LinearLayout.
                    return ViewHolder(ItemAddImageBinding(view as LinearLayout, icon, primaryText, rightLabel))
                }
            }
        }
        /**
         * Each child that is found moves missingId on to the next one, so the message names the
         * first child that is absent.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The distance is truncated to whole metres before it is formatted; for example, 1234.9 m
        // is passed on as 1234.
        val item = getItem(position)
        (holder.binding.ivAddImage as ImageView).setImageResource(item.drawableId)
        (holder.binding.tvAddPhoto as TextView).setText(item.title)
        (holder.binding.pbAddImage as TextView).text = formatter.distanceRounded(item.distanceM.toInt())
    }
}

/**
 * Both checks use equality, so a record whose fields change is treated as one item removed and
 * another inserted rather than as an in-place change.
 */
private val diffUtilValues = object : DiffUtil.ItemCallback<WarningRecord>() {
    override fun areItemsTheSame(oldItem: WarningRecord, newItem: WarningRecord) = oldItem == newItem
    override fun areContentsTheSame(oldItem: WarningRecord, newItem: WarningRecord) = oldItem == newItem
}
