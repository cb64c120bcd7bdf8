/*
 * Tells ListAdapter whether two Place values are the same row and whether that row's shown data
 * changed.
 */
package com.cyrolix.bikeapp.ui.places

import androidx.recyclerview.widget.DiffUtil
import com.cyrolix.bikeapp.persistence.model.Place

class PlaceDiffCallback : DiffUtil.ItemCallback<Place>() {
    // Places without an id (0) are matched by their location
    override fun areItemsTheSame(oldItem: Place, newItem: Place): Boolean {
        // Ids 5 and 5 match even if the locations differ. Two places with id 0 match only if their
        // locations are equal, and ids 0 and 5 never match.
        return oldItem.id == newItem.id && (oldItem.id != 0L || oldItem.location == newItem.location)
    }

    override fun areContentsTheSame(oldItem: Place, newItem: Place): Boolean {
        // Any difference in these fields, including region, country or placeType, marks the row as
        // changed so it is bound again.
        return oldItem.id == newItem.id &&
            oldItem.location == newItem.location &&
            oldItem.customName == newItem.customName &&
            oldItem.firstLabel == newItem.firstLabel &&
            oldItem.secondLabel == newItem.secondLabel &&
            oldItem.region == newItem.region &&
            oldItem.country == newItem.country &&
            oldItem.placeType == newItem.placeType
    }
}
