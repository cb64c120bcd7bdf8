package com.cyrolix.bikeapp

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cyrolix.bikeapp.ui.map.MapImageModel
import com.cyrolix.ucdublin.R

/**
 * Directions shared by the graphs that hold the image dialog: the one image to show travels under
 * "mapImageModel".
 */
class NavGraphMapDirections private constructor() {
    data class ShowImageDialog(val mapImageModel: MapImageModel) : NavDirections {
        override fun getActionId(): Int = R.id.showImageDialog

        override fun getArguments(): Bundle = Bundle().apply { putParcelable("mapImageModel", mapImageModel) }
    }

    companion object {
        fun showImageDialog(mapImageModel: MapImageModel): NavDirections = ShowImageDialog(mapImageModel)
    }
}
