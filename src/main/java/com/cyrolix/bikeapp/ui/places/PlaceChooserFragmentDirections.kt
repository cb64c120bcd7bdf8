package com.cyrolix.bikeapp.ui.places

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolix.ucdublin.R

class PlaceChooserFragmentDirections private constructor() {
    companion object {
        fun actionPlaceChooserToMapPicker(): NavDirections =
            ActionOnlyNavDirections(R.id.actionPlaceChooserToMapPicker)

        fun actionPlaceChooserToGeocodingReport(): NavDirections =
            ActionOnlyNavDirections(R.id.actionPlaceChooserToGeocodingReport)
    }
}
