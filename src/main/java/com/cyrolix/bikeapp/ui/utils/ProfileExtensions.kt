/*
 * Loads a user's avatar into an ImageView with Coil. A non-null id becomes the avatar base plus
 * the id and .jpg, which is fetched asynchronously and circle-cropped. The placeholder face shows
 * while loading, on error, and directly when the id is null.
 */
package com.cyrolix.bikeapp.ui.utils

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.cyrolix.bikeapp.api.ApiPoints
import com.cyrolix.ucdublin.R

fun ImageView.loadAvatar(userId: String?) {
    if (userId != null) {
        val url = ApiPoints.AVATARS_BASE_URL + userId + ".jpg"
        val imageLoader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(this)
            .placeholder(R.drawable.face_placeholder)
            .error(R.drawable.face_placeholder)
            .transformations(CircleCropTransformation())
            .build()
        imageLoader.enqueue(request)
    } else {
        setImageResource(R.drawable.face_placeholder)
    }
}
