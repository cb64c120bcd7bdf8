/*
 * Shows a confirmation dialog for removing a ride feedback photo and turns its button callbacks
 * into a suspending Boolean result. Only the Delete button changes state: it removes the URL from
 * the view model's image list and republishes that list.
 */
package com.cyrolix.bikeapp.ui.history

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.ucdublin.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until a button is pressed or the dialog is cancelled: true after the image is removed, false on cancel.
 */
suspend fun RideFeedbackDialog.confirmImageDelete(imageUrl: String) =
    suspendCancellableCoroutine<Boolean> { cont ->
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.remove_photo_dialog_message)
            .setPositiveButton(R.string.delete) { _, _ ->
                viewModel.imagesList.remove(imageUrl)
                // postValue delivers the same mutated list to observers of images asynchronously
                // on the main thread.
                viewModel.images.postValue(viewModel.imagesList)
                // Each callback checks isActive so only the first outcome resumes the
                // continuation, since resuming twice throws and a cancelled caller must not be
                // resumed.
                if (cont.isActive) {
                    cont.resume(true)
                }
            }
            .setNeutralButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                if (cont.isActive) {
                    cont.resume(false)
                }
            }
            .setOnCancelListener {
                // Back press or tapping outside cancels the dialog without pressing a button, and
                // this reports false just like Cancel.
                if (cont.isActive) {
                    cont.resume(false)
                }
            }
            .show()
    }
