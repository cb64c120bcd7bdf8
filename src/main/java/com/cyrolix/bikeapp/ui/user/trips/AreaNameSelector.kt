/*
 * Maps an area to its name, passing a null name through unchanged.
 */
package com.cyrolix.bikeapp.ui.user.trips

import com.cyrolix.bikeapp.api.backend.AreaWire

object AreaNameSelector : (AreaWire) -> String? {
   override fun invoke(area: AreaWire): String? {
      return area.name
   }
}
