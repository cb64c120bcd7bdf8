/*
 * Gives every area the same earth drawable, whatever its fields hold.
 */
package com.cyrolix.bikeapp.ui.user.trips

import com.cyrolix.bikeapp.api.backend.AreaWire
import com.cyrolix.ucdublin.R

object AreaIconSelector : (AreaWire) -> Int {
   override fun invoke(area: AreaWire): Int {
      return R.drawable.earth_32
   }
}
