/*
 * Deletes the dialog's map object while a loading indicator shows, then either confirms with a
 * toast naming the object and closes the dialog, or shows a general error toast and leaves the
 * dialog open.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.widget.Toast
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.ucdublin.R
import splitties.init.appCtx
import splitties.toast.createToast

internal suspend fun MapObjectDetailDialog.deleteMapObject(objectName: String) {
    binding.pbLoading.setVisible()

    // The indicator stays visible until deleteObject returns; each branch hides it again.
    val deleted = detailsViewModel.deleteObject()

    if (deleted) {
        binding.pbLoading.setGone()
        createToast(
            context ?: appCtx,
            getString(R.string.delete_map_object_success, objectName),
            Toast.LENGTH_LONG
        ).show()

        // Delete was successful, close the dialog
        dismiss()
    } else {
        binding.pbLoading.setGone()
        createToast(context ?: appCtx, R.string.error_general, Toast.LENGTH_SHORT).show()
    }
}
