/*
 * Prepares camera photo files and uploads a chosen or captured image to CycleNowApi as multipart
 * form data. createImageFile makes the file a capture can write into, and the caller keeps its URI
 * in capturedPhotoUri. uploadImage runs only when authProvider gives a Token and turns every
 * outcome into a Resource. Auth failures, HTTP errors and thrown exceptions all become
 * Resource.error, and only coroutine cancellation is rethrown.
 */
package com.cyrolix.bikeapp.ui.history

import android.app.Application
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.InputStreamRequestBody
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.NotLoggedIn
import com.cyrolix.bikeapp.cyclenow.Token
import com.cyrolix.bikeapp.cyclenow.TokenException
import com.cyrolix.bikeapp.data.model.ImageOutputModel
import com.cyrolix.bikeapp.utils.getContext
import com.cyrolix.bikeapp.utils.isNotNull
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MultipartBody
import timber.log.Timber

class ImageViewModel(
    application: Application,
    private val cycleNowApi: CycleNowApi,
    private val authProvider: AuthProvider
) : AndroidViewModel(application) {
    /**
     * Used by uploadImage as the fallback source when it is called with a null URI.
     */
    var capturedPhotoUri: Uri? = null

    @Throws(IOException::class)
    fun createImageFile(): File {
        // The Locale.US pattern gives a fixed-format name of 15 digits and an underscore, however
        // the device locale writes numbers.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

        // Takes the first external Pictures directory that is available; if every entry is null,
        // createTempFile gets a null directory and uses the system temp directory.
        val storageDir: File? = ContextCompat.getExternalFilesDirs(getContext(), Environment.DIRECTORY_PICTURES)
            .firstOrNull { it != null }
        // createTempFile adds random characters between the prefix and ".jpg", so two calls in the
        // same second still give different files.
        return File.createTempFile(
            "PHOTO_${timeStamp}_",
            ".jpg",
            storageDir
        )
    }

    suspend fun uploadImage(uri: Uri?): Resource<ImageOutputModel> {
        // An explicit URI wins over capturedPhotoUri, and with neither one the call returns an
        // error before any token is requested.
        val localUri = uri ?: (capturedPhotoUri ?: run {
            Timber.w("Selected image not received")
            return Resource.error()
        })

        return try {
            when (val tokenResult = authProvider.getIdToken()) {
                is Token -> {
                    // Extract filename from URI
                    var fileName: String? = null
                    // Reads the display name from the content provider; a null cursor or an empty
                    // result leaves fileName null.
                    val cursor = getContext().contentResolver.query(localUri, null, null, null, null)
                    cursor?.use {
                        val nameIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                        if (it.moveToFirst()) {
                            fileName = it.getString(nameIndex)
                        }
                    }
                    
                    val requestBody = InputStreamRequestBody(localUri, getContext())
                    
                    // The image goes as a form part named "image", named "ride_photo.jpg" when no
                    // display name was found.
                    val multipartBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("image", fileName ?: "ride_photo.jpg", requestBody)
                        .build()

                    val response = cycleNowApi.putImage(multipartBody, tokenResult.token)
                    // Success needs both a 2xx status and a non-null body; any other response
                    // becomes an error that carries the HTTP status message.
                    if (response.isSuccessful && response.body().isNotNull()) {
                        Success(response.body()!!)
                    } else {
                        Timber.w("image upload error, ${response.raw().message}")
                        Resource.error(response.raw().message ?: "error")
                    }
                }
                is NotLoggedIn -> {
                    Resource.error(tokenResult.e?.message ?: "NotLoggedIn")
                }
                is TokenException -> {
                    Resource.error(tokenResult.e?.message ?: "TokenException")
                }
            }
        } catch (exc: CancellationException) {
            // Rethrown so that cancelling the calling coroutine stops it, instead of the generic
            // catch below turning it into an error result.
            throw exc
        } catch (exc: Exception) {
            // Any other exception, from the query, stream or call, becomes an error resource.
            Resource.error(exc.message ?: "error")
        }
    }
}
