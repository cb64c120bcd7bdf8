package com.cyrolix.bikeapp.ui.map

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One image for the image dialog, with the title shown beside it.
 */
@Parcelize
data class MapImageModel(val imageUrl: String, val title: String) : Parcelable
