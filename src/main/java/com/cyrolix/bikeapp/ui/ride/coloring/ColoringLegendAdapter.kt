/*
 * Shows color legend entries in a RecyclerView, one row per ColoringLegendItem, each row with an
 * optional color swatch and optional text. Callers replace the whole list through submitData,
 * which redraws every row. onCreateViewHolder inflates the row and checks that its required views
 * exist, and onBindViewHolder hides whichever part of an entry is null.
 */
package com.cyrolix.bikeapp.ui.ride.coloring

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cyrolix.bikeapp.databinding.RowMoreBinding
import com.cyrolix.ucdublin.R

class ColoringLegendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by getItemCount and onBindViewHolder; assigning it directly instead of through
     * submitData leaves the shown rows stale until something notifies the adapter.
     */
    var items: List<ColoringLegendItem> = emptyList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates LegendViewHolder instances, so this cast holds for every
        // holder this adapter binds.
        holder as LegendViewHolder
        val item = items[position]
        val color = item.color
        // Visibility is set in both branches because a recycled holder keeps the state of the item
        // it showed before.
        if (color != null) {
            holder.binding.icon.visibility = View.VISIBLE
            holder.binding.icon.backgroundTintList =
                ColorStateList.valueOf(color)
        } else {
            holder.binding.icon.visibility = View.GONE
        }
        val description = item.description
        if (description != null) {
            holder.binding.primaryText.visibility = View.VISIBLE
            (holder.binding.primaryText as TextView).text = description
        } else {
            holder.binding.primaryText.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The legend row layout is bound by hand into a RowMoreBinding
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_coloring_legend, parent, false)
        // missingId follows the lookup in progress, so the exception below names the first
        // required view that the inflated layout lacks.
        var missingId = R.id.iv_color
        val icon = ViewBindings.findChildViewById<View>(view, R.id.iv_color)
        if (icon != null) {
            missingId = R.id.tv_description
            val description = ViewBindings.findChildViewById<TextView>(view, R.id.tv_description)
            if (description != null) {
                return LegendViewHolder(RowMoreBinding(view as ConstraintLayout, icon, description))
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun getItemCount() = items.size

    /**
     * notifyDataSetChanged rebinds every row, because the adapter does not compare the old and new
     * lists.
     */
    fun submitData(items: List<ColoringLegendItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    class LegendViewHolder(val binding: RowMoreBinding) : RecyclerView.ViewHolder(binding.root)
}
