/*
 * Applies a picked area to the shared trip filter and closes the sheet; picking the anyArea entry,
 * matched by id, clears the area filter to null.
 */
package com.cyrolix.bikeapp.ui.user.trips

import com.cyrolix.bikeapp.api.backend.AreaWire
import com.cyrolix.bikeapp.core.utils.livedata.update

class AreaSelectionHandler(
   private val filter: TripFilter,
   private val anyArea: AreaWire,
) : (ListSheetDialog<AreaWire>, AreaWire) -> Unit {
   override fun invoke(dialog: ListSheetDialog<AreaWire>, area: AreaWire) {
      filter.viewModel.filter.update { it.copy(area = if (area.id == anyArea.id) null else area) }
      dialog.dismiss()
   }
}
