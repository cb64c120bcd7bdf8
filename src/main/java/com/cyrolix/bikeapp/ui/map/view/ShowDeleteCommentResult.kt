/*
 * Turns a comment-deletion result into feedback: a toast on success, otherwise a snackbar that
 * tells network failures apart from all other errors.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.ucdublin.R
import splitties.init.appCtx
import splitties.toast.createToast

fun MapObjectDetailDialog.showDeleteCommentResult(result: Resource<Unit>) {
    if (result is Success) {
        val toastText = getString(R.string.delete_comment_success)

        createToast(context ?: appCtx, toastText, Toast.LENGTH_LONG).show()

        // After a successful delete, the map object is requested again by the view model's current
        // id; with no id set, nothing is requested.
        detailsViewModel.objectIdInput.value?.let {
            detailsViewModel.reportRepository.getMapObject(it)
        }
    } else if (result.isNetworkError()) {
        // Snackbars attach to mainLayout; deleteComment calls this on the main thread.
        Snackbar.make(
            binding.mainLayout,
            binding.mainLayout.context.resources.getText(R.string.no_connection),
            Snackbar.LENGTH_SHORT
        ).show()
    } else {
        Snackbar.make(
            binding.mainLayout,
            binding.mainLayout.context.resources.getText(R.string.error_general),
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
