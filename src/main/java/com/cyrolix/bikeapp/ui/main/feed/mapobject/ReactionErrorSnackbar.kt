/*
 * Shows a short Snackbar for a failed reaction request on the fragment's binding.actionButton
 * view, choosing the message from the error code and returning the shown Snackbar.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.ucdublin.R

private fun FeedMapObjectDetailFragment.reactionErrorSnackbar(result: Error<*>) = when (result.errorCode.ordinal) {
    // Ordinal 0, the first constant of the error-code enum, gets the no-connection text; every
    // other code gets the general error text.
    0 -> {
        val coordinator: View = binding.actionButton as CoordinatorLayout
        Snackbar.make(coordinator, coordinator.context.resources.getText(R.string.no_connection), Snackbar.LENGTH_SHORT)
            .also { it.show() }
    }
    else -> {
        val coordinator: View = binding.actionButton as CoordinatorLayout
        Snackbar.make(coordinator, coordinator.context.resources.getText(R.string.error_general), Snackbar.LENGTH_SHORT)
            .also { it.show() }
    }
}
