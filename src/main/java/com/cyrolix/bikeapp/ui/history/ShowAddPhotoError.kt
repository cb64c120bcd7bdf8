/*
 * Shows a short snackbar on the feedback dialog's root view about a failed photo add and returns
 * it.
 */
package com.cyrolix.bikeapp.ui.history

import com.google.android.material.snackbar.Snackbar
import com.cyrolix.ucdublin.R

suspend fun RideFeedbackDialog.showAddPhotoError(): Snackbar {
    return Snackbar.make(
        binding.root,
        R.string.error_add_photo,
        Snackbar.LENGTH_SHORT
    ).also { it.show() }
}
