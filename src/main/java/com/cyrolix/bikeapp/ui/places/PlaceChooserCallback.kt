/*
 * Wraps a plain lambda as the search adapter's place-selected listener and passes each selected
 * place to it.
 */
package com.cyrolix.bikeapp.ui.places

import com.cyrolix.bikeapp.persistence.model.Place

class PlaceChooserCallback(val action: (Place) -> Unit) :
    PlaceSearchAdapter.OnPlaceSelectedListener {
    override fun onPlaceSelected(place: Place) = action(place)
}
