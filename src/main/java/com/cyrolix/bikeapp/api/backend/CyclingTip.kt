package com.cyrolix.bikeapp.api.backend

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A cycling tip of the guide, read from the app's raw JSON; titles are keyed by language display
 * name ("English", ...). A tip with pointUnlock above 0 stays locked until the user registers.
 */
@Parcelize
data class CyclingTip(
    val id: String,
    val category: String,
    val title: String?,
    val description: String?,
    val photoURL: String?,
    val titleTranslations: Map<String, String>,
    val pointUnlock: Int,
) : Parcelable
