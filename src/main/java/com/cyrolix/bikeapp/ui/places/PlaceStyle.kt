/*
 * Maps a place's type code to the drawable shown beside it in search rows, and falls back to a pin
 * for any type not listed.
 */
package com.cyrolix.bikeapp.ui.places

import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.ucdublin.R

object PlaceStyle {
    fun getBorderlessIcon(place: Place): Int {
        return when (place.placeType) {
            -1 -> R.drawable.clock_28
            0 -> R.drawable.ic_star_24dp
            1 -> R.drawable.ic_home_24dp
            2 -> R.drawable.ic_work_24dp
            3 -> R.drawable.ic_school_24dp
            else -> R.drawable.ic_pin_24dp
        }
    }
}
