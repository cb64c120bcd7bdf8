/*
 * Resolves a mode of transport's name: BikeUtils gives a string resource id, and TripFilter's
 * getString turns it into text.
 */
package com.cyrolix.bikeapp.ui.user.trips

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils

class BikeTypeNameSelector(private val filter: TripFilter) : (ModeOfTransport) -> String {
   override fun invoke(transport: ModeOfTransport): String {
      return filter.getString(BikeUtils.getModeOfTransportName(transport))
   }
}
