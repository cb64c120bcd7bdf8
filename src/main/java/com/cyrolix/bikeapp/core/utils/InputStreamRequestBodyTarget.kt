/*
 * Coil target that receives the loaded image and shrinks it so that neither side exceeds 1600
 * pixels, keeping the aspect ratio. It then compresses the image as JPEG at quality 90 and streams
 * the bytes into the sink handed over by InputStreamRequestBody. The start and error callbacks do
 * nothing.
 */
package com.cyrolix.bikeapp.core.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.target.Target
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import okio.BufferedSink
import okio.source

class InputStreamRequestBodyTarget(private val sink: BufferedSink) : Target {
    override fun onStart(placeholder: Drawable?) {}

    override fun onError(error: Drawable?) {}

    override fun onSuccess(result: android.graphics.drawable.Drawable) {
        // The cast assumes Coil delivers a BitmapDrawable; any other Drawable type throws
        // ClassCastException.
        var bitmap = (result as BitmapDrawable).bitmap
        // scale image down
        val originWidth = bitmap.width
        val originHeight = bitmap.height
        val maxSize = 1600

        if (originWidth > maxSize || originHeight > maxSize) {
            val scale = originWidth.toDouble() / originHeight

            var newWidth = maxSize
            var newHeight = maxSize

            // For 4000x3000, scale is 1.333, so the width becomes 1600 and the height 1600 / 1.333
            // = 1200. For 3000x4000, scale is 0.75, so the height stays 1600 and the width becomes
            // 1200. Square images take the else branch and end up 1600x1600.
            if (originWidth > originHeight) {
                newHeight = (newHeight / scale).toInt()
            } else {
                newWidth = (newWidth * scale).toInt()
            }

            bitmap = Bitmap.createScaledBitmap(
                bitmap,
                newWidth,
                newHeight,
                true
            )
        }

        var byteArray = ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            it.toByteArray()
        }

        ByteArrayInputStream(byteArray).source().use {
            sink.writeAll(it)
        }
        // bitmap will be simply garbage collected later along with `byteArray`
    }
}
