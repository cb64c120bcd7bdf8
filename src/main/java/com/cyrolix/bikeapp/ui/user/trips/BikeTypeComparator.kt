/*
 * Orders bike types by ordinal, so sorted lists follow the ModeOfTransport declaration order.
 */
package com.cyrolix.bikeapp.ui.user.trips

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport

object BikeTypeComparator : Comparator<ModeOfTransport> {
   override fun compare(type1: ModeOfTransport, type2: ModeOfTransport): Int {
      return compareValues(type1.ordinal, type2.ordinal)
   }
}
