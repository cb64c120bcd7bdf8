/*
 * Handles the image picker result by uploading the picked image through imageViewModel. If a URL
 * comes back, it is put at the front of viewModel.imagesList and the list is posted to
 * viewModel.images. Every branch then resumes the stored add-photo continuation, with true only
 * when a URL came back, so the suspended add-photo flow can finish.
 */
package com.cyrolix.bikeapp.ui.history

import android.net.Uri
import androidx.activity.result.ActivityResult
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.model.ImageOutputModel
import kotlin.coroutines.resume

suspend fun RideFeedbackDialog.handleImageResult(result: ActivityResult) {
    val imageUri: Uri? = result.data?.data
    val uploadImageResource = imageViewModel.uploadImage(imageUri)
    if (uploadImageResource is Success) {
        val imageResponse = uploadImageResource.data as ImageOutputModel
        val imageUrl = imageResponse.imageUrl
        if (imageUrl != null) {
            viewModel.imagesList.add(0, imageUrl)
            viewModel.images.postValue(viewModel.imagesList)
            finishAddingPhoto(true)
        } else {
            finishAddingPhoto(false)
        }
    } else if (uploadImageResource is Error) {
        finishAddingPhoto(false)
    } else {
        finishAddingPhoto(false)
    }
}

private fun RideFeedbackDialog.finishAddingPhoto(result: Boolean) {
    addingPhotoContinuation?.let { continuation ->
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
