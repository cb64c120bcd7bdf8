/*
 * Shows a paged list of places as two-line rows and passes each tapped place to the listener given
 * at construction. The paging library supplies the items and PlaceDiffCallback compares them.
 * onCreateViewHolder inflates each row and caches its views in ViewHolder. onBindViewHolder then
 * fills those views, or blanks them for rows that are still loading.
 */
package com.cyrolix.bikeapp.ui.places

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.ucdublin.R

class PlacePagedAdapter(val listener: OnPlaceClickListener) : PagedListAdapter<Place, RecyclerView.ViewHolder>(
    PlaceDiffCallback()
) {
    interface OnPlaceClickListener {
        fun onPlaceClick(place: Place)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always returns this ViewHolder.
        val viewHolder = holder as ViewHolder
        val place = getItem(position)
        // With placeholders, getItem returns null for a row not yet loaded, and binding then
        // clears the row's views.
        if (place != null) {
            // TextUtils.isEmpty treats a null name and an empty name alike. With a custom name of
            // Home and labels Main St and Dublin, the row reads Home over Main St, Dublin.
            if (TextUtils.isEmpty(place.customName)) {
                viewHolder.placeName.text = place.firstLabel
                viewHolder.placeAddress.text = place.secondLabel
            } else {
                viewHolder.placeName.text = place.customName
                viewHolder.placeAddress.text = String.format("%s, %s", place.firstLabel, place.secondLabel)
            }
            viewHolder.buttonLayout.setOnClickListener {
                listener.onPlaceClick(place)
            }
        } else {
            viewHolder.placeName.text = null
            viewHolder.placeAddress.text = null
            // Removing the listener stops a recycled row from still reporting the place it showed
            // before.
            viewHolder.buttonLayout.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_2_no_icon, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val placeName: TextView
        val placeAddress: TextView
        val buttonLayout: LinearLayout

        init {
            placeName = root.findViewById(R.id.two_line_primary_text)
            placeAddress = root.findViewById(R.id.two_line_secondary_text)
            buttonLayout = root.findViewById(R.id.button_layout)
        }
    }
}
