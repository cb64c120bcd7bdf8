/*
 * OkHttp request body that uploads the image behind a content Uri as JPEG. writeTo loads the image
 * through Coil's image loader, blocking the calling thread until the request finishes, and
 * InputStreamRequestBodyTarget writes the re-encoded bytes into the sink. The content type is
 * fixed and the length is reported as unknown.
 */
package com.cyrolix.bikeapp.core.utils

import android.content.Context
import android.net.Uri
import coil.Coil
import coil.request.ImageRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class InputStreamRequestBody(
    private val contentUri: Uri,
    private val context: Context
) : RequestBody() {

    override fun contentType(): MediaType? {
        return "image/jpg".toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        val imageLoader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(contentUri)
            .target(InputStreamRequestBodyTarget(sink))
            .build()
        runBlocking {
            imageLoader.execute(request)
        }
    }

    override fun contentLength(): Long {
        // length is unknown until the image is re-encoded
        return -1L
    }
}
