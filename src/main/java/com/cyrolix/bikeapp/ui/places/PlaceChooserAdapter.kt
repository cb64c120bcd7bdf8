/*
 * Shows places in a RecyclerView as a short preview: the first fullItems positions are full place
 * rows, the next position is one "more" row, and any later positions are hidden Space views.
 * onCreateViewHolder picks a holder from getItemViewType, and onBindViewHolder binds it by holder
 * class. A place row click goes to onPlaceListener and a "more" row click goes to onMoreListener.
 * type picks each row's icon and the text of the "more" row. PlaceDiffCallback decides which rows
 * change when a new list is submitted.
 */
package com.cyrolix.bikeapp.ui.places

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Space
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.databinding.Row2IconBinding
import com.cyrolix.bikeapp.databinding.RowMoreBinding
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.ucdublin.R
import timber.log.Timber

class PlaceChooserAdapter(
    private val fullItems: Int,
    private val type: Type,
    private val onPlaceListener: OnPlaceListener,
    private val onMoreListener: OnMoreListener
) : ListAdapter<Place, RecyclerView.ViewHolder>(PlaceDiffCallback()) {
    enum class Type {
        HISTORY, SAVED
    }

    // 0: place row, 1: "show all" row, 2: hidden placeholder for the remaining items
    override fun getItemViewType(position: Int): Int {
        return when {
            position < fullItems -> {
                0
            }
            position == fullItems -> {
                1
            }
            else -> {
                2
            }
        }
    }

    /**
     * Place and "more" rows are set visible. Any other holder, such as the Space placeholders, is
     * hidden with isVisible = false, which makes it GONE.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlaceViewHolder) {
            holder.itemView.visibility = View.VISIBLE
            holder.bind(getItem(position), type, onPlaceListener)
        } else if (holder is OverflowViewHolder) {
            holder.itemView.visibility = View.VISIBLE
            holder.bind(type, onMoreListener)
        } else {
            holder.itemView.isVisible = false
        }
    }

    /**
     * View type 2, and any other unknown type, gets an empty Space holder with nothing to bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = Row2IconBinding.inflate(layoutInflater, parent, false)
                PlaceViewHolder(binding)
            }
            1 -> {
                val binding = RowMoreBinding.inflate(layoutInflater, parent, false)
                OverflowViewHolder(binding)
            }
            2 -> object : RecyclerView.ViewHolder(Space(parent.context)) {}
            else -> object : RecyclerView.ViewHolder(Space(parent.context)) {}
        }
    }

    class PlaceViewHolder(private val binding: Row2IconBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Place, type: Type, onPlaceListener: OnPlaceListener) {
            // The click handler captures the place bound here, so when the row is recycled and
            // bound again, the handler is replaced.
            itemView.setOnClickListener { onPlaceListener.onPlaceClick(item) }
            // Without a custom name, the two labels fill the two lines. With one, the custom name
            // leads and the labels are joined on the second line, e.g. "Home" over "Main St,
            // Dublin".
            if (TextUtils.isEmpty(item.customName)) {
                (binding.twoLinePrimaryText as TextView).text = item.firstLabel
                (binding.twoLineSecondaryText as TextView).text = item.secondLabel
            } else {
                (binding.twoLinePrimaryText as TextView).text = item.customName
                (binding.twoLineSecondaryText as TextView).text = String.format("%s, %s", item.firstLabel, item.secondLabel)
            }
            // Only one of these checks can match: history rows get the fixed history icon, and
            // saved rows get an icon that PlaceStyle picks for the place.
            if (type === Type.HISTORY) {
                (binding.icon as ImageView).setImageResource(R.drawable.ic_history_grey600_24dp)
            }
            if (type === Type.SAVED) {
                (binding.icon as ImageView).setImageResource(PlaceStyle.getBorderlessIcon(item))
            }
        }

    }

    class OverflowViewHolder(private val binding: RowMoreBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(type: Type, onMoreListener: OnMoreListener) {
            itemView.setOnClickListener { onMoreListener.onMoreClick() }
            // The "more" row's text names the full list it opens, either all history or all
            // places.
            if (type === Type.HISTORY) {
                (binding.primaryText as TextView).setText(R.string.all_history)
            }
            if (type === Type.SAVED) {
                (binding.primaryText as TextView).setText(R.string.all_places)
            }
        }
    }

    override fun submitList(list: List<Place>?) {
        // Logs the entire submitted list at debug level before diffing starts.
        Timber.d("submitted place list %s", list)
        super.submitList(list)
    }

    interface OnPlaceListener {
        fun onPlaceClick(place: Place)
    }

    interface OnMoreListener {
        fun onMoreClick()
    }
}
