package com.cyrolix.bikeapp.ui.utils

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only while [currentDestinationId] is the current destination, so a second tap or a
 * late callback after the screen has moved on does not navigate again. Returns whether it did.
 */
fun NavController.safeNavigateFrom(@IdRes currentDestinationId: Int, directions: NavDirections): Boolean {
    if (currentDestination?.id != currentDestinationId) return false
    navigate(directions)
    return true
}
