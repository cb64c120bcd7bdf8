/*
 * Maps each mode of transport to its icon resource id by delegating to BikeUtils.
 */
package com.cyrolix.bikeapp.ui.user.trips

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils

object BikeTypeIconSelector : (ModeOfTransport) -> Int {
   override fun invoke(transport: ModeOfTransport): Int {
      return BikeUtils.getModeOfTransportIcon(transport)
   }
}
