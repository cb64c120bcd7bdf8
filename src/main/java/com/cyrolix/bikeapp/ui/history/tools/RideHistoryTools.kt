package com.cyrolix.bikeapp.ui.history.tools

import android.content.Context
import com.cyrolix.ucdublin.R

object RideHistoryTools {
    @JvmStatic
    fun buildRideTitle(
        context: Context,
        storedTitle: String?,
        endTown: String?
    ): String {
        // A stored title equal to the default counts as unset, so such rides still get a destination
        // name when endTown is known.
        val defaultTitle = context.getString(R.string.records_default_row)

        // keep stored title (unless it’s empty or the default)
        if (!storedTitle.isNullOrEmpty() && storedTitle != defaultTitle) {
            return storedTitle
        }

        // Otherwise name the ride after its destination, if one is known
        return if (!endTown.isNullOrBlank()) {
            context.getString(R.string.records_ride_to, endTown)
        } else {
            defaultTitle
        }
    }
}
