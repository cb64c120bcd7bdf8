/*
 * Handles taps in the ride feedback image list on behalf of RideFeedbackDialog. Tapping an image
 * opens it in ImageDetailDialog, and deleting asks the dialog to confirm on the main thread.
 * Adding a photo suspends: the continuation is stored in dialog.addingPhotoContinuation, and a
 * chooser is launched that offers a gallery pick plus, when possible, a camera capture into a
 * FileProvider URI that is also stored in imageViewModel.capturedPhotoUri. The coroutine waits
 * until something resumes that continuation with success or failure, and on failure it shows an
 * error on the main thread before returning false.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.cyrolix.bikeapp.utils.getContext
import com.cyrolix.ucdublin.R
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

class RideFeedbackImageListener(
    private val dialog: RideFeedbackDialog,
) : ImageAddLibraryAdapter.ImageActionListener {

    override fun onImageClick(view: View, imageUrl: String, selected: Boolean) {
        ImageDetailDialog.newInstance(imageUrl).show(
            dialog.parentFragmentManager,
            ImageDetailDialog::class.simpleName,
        )
    }

    override suspend fun onAddImageClick(view: View): Boolean {
        // The continuation is stored before the launcher starts so that finishAddingPhoto can find
        // and resume it once a result arrives.
        val addingPhotoSuccess = suspendCancellableCoroutine<Boolean> { continuation ->
            dialog.addingPhotoContinuation = continuation
            val selectIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            selectIntent.type = "image/*"
            val imageViewModel = dialog.imageViewModel
            val captureImageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).let { intent ->
                intent.addFlags(0)
                // The camera option is offered only when some activity can handle the capture
                // intent; otherwise capturedPhotoUri is cleared and only the gallery remains.
                if (intent.resolveActivity(imageViewModel.getContext().packageManager) != null) {
                    val photoFile = try {
                        imageViewModel.createImageFile()
                    } catch (ex: IOException) {
                        null
                    }
                    if (photoFile != null) {
                        // The camera app needs an existing target file behind the shared URI
                        val photoFileReady = try {
                            photoFile.parentFile?.mkdirs()
                            if (!photoFile.exists()) photoFile.createNewFile() else photoFile.exists()
                        } catch (e: Exception) {
                            Timber.w(e)
                            photoFile.exists()
                        }
                        if (photoFileReady) {
                            // The camera app receives a shareable content URI rather than a raw
                            // file path, and the same URI is kept in capturedPhotoUri.
                            val photoURI: Uri = FileProvider.getUriForFile(imageViewModel.getContext(), "com.cyrolix.ucdublin.files", photoFile)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            imageViewModel.capturedPhotoUri = photoURI
                            intent
                        } else {
                            imageViewModel.capturedPhotoUri = null
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    imageViewModel.capturedPhotoUri = null
                    null
                }
            }
            val title = view.context.getString(R.string.pick_a_photo)
            val chooserIntent = Intent.createChooser(selectIntent, title)
            // Without a camera intent the chooser still opens, offering only the gallery pick.
            if (captureImageIntent != null) {
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    arrayOf(captureImageIntent),
                )
            } else {
                Timber.w("Unable to create cameraIntent")
            }
            dialog.selectImageResultLauncher.launch(chooserIntent)
        }
        if (addingPhotoSuccess) {
            return true
        } else {
            // The error is shown on the main thread because the coroutine may resume on another
            // thread.
            withContext(Dispatchers.Main) {
                dialog.showAddPhotoError()
            }
            return false
        }
    }

    override suspend fun onDeleteImageClick(view: View, imageUrl: String): Boolean {
        return withContext(Dispatchers.Main) {
            dialog.confirmImageDelete(imageUrl)
        }
    }
}
