/*
 * Writes the chosen bike type into the shared trip filter, then closes the sheet; choosing
 * ModeOfTransport.UNKNOWN clears the bike-type filter to null instead of storing it.
 */
package com.cyrolix.bikeapp.ui.user.trips

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.utils.livedata.update

class BikeTypeSelectionHandler(private val filter: TripFilter) :
   (ListSheetDialog<ModeOfTransport>, ModeOfTransport) -> Unit {
   override fun invoke(dialog: ListSheetDialog<ModeOfTransport>, transport: ModeOfTransport) {
      filter.viewModel.filter.update {
         it.copy(bikeType = if (transport == ModeOfTransport.UNKNOWN) null else transport)
      }
      dialog.dismiss()
   }
}
