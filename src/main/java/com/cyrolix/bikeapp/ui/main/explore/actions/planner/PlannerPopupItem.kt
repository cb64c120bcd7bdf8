/*
 * Holds one popup row: its option value, icon, title and description resources, and a selected
 * flag.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PlannerPopupItem<T>(
    val type: T,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    var selected: Boolean
)
