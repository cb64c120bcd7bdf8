/*
 * Shows a list of vehicles as rows with the vehicle's name, a mode-of-transport label and icon.
 * Tapping a row reports the vehicle's id and type through onSelected, and tapping its edit button
 * reports the id through onEdit. Each row is built by inflating a layout and looking up four child
 * views by id, and every one must exist or row creation throws. The diff callback matches items by
 * id but always treats their contents as changed, so every submitted list rebinds all matching
 * rows.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.databinding.RowTripPoiBinding
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils
import com.cyrolix.ucdublin.R

class Adapter(
    val onSelected: (Long, ModeOfTransport) -> Unit,
    val onEdit: (Long) -> Unit
) : ListAdapter<Vehicle, Holder>(
    object : DiffUtil.ItemCallback<Vehicle>() {
        /**
         * Matching by id means a vehicle that moves position is animated as a move rather than a
         * removal plus insertion.
         */
        override fun areItemsTheSame(oldItem: Vehicle, newItem: Vehicle) =
            oldItem.id == newItem.id

        // Always rebind so that changes in the vehicle are shown
        override fun areContentsTheSame(oldItem: Vehicle, newItem: Vehicle) = false
    }
) {

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Reads from the list last given to submitList.
        val item = getItem(position)
        with(holder.binding) {
            label.text = item.name
            distance.setText(BikeUtils.getModeOfTransportName(item.type))
            icon.setImageResource(BikeUtils.getModeOfTransportIcon(item.type))

            // Listeners are set again on every bind because holders are recycled, so each lambda
            // reports the vehicle shown at bind time.
            root.setOnClickListener { onSelected(item.id, item.type) }
            checkedButton.setOnClickListener { onEdit(item.id) }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_vehicle, parent, false)
        // Id of the first child view that could not be found
        var missingId = R.id.bike_type
        // Lookups run in a fixed order and missingId is advanced before each one; if bike_type and
        // edit_button are found but icon is not, missingId is R.id.icon.
        val bikeType = ViewBindings.findChildViewById<TextView>(view, R.id.bike_type)
        if (bikeType != null) {
            missingId = R.id.edit_button
            val editButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.edit_button)
            if (editButton != null) {
                missingId = R.id.icon
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                if (icon != null) {
                    missingId = R.id.name
                    val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                    if (name != null) {
                        // The cast throws ClassCastException if the layout root is not a
                        // ConstraintLayout.
                        return Holder(RowTripPoiBinding(view as ConstraintLayout, bikeType, editButton, icon, name))
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
