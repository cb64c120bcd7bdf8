/*
 * Orders areas by name; compareValues puts a null name before any other.
 */
package com.cyrolix.bikeapp.ui.user.trips

import com.cyrolix.bikeapp.api.backend.AreaWire

object AreaNameComparator : Comparator<AreaWire> {
   override fun compare(area1: AreaWire, area2: AreaWire): Int {
      return compareValues(area1.name, area2.name)
   }
}
