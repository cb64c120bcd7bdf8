/*
 * Adapts the image action interface for read-only feed use: add and delete requests are declined
 * by returning false, and image taps are passed on unchanged to the wrapped click listener.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.view.View
import com.cyrolix.bikeapp.ui.history.ImageAddLibraryAdapter
import com.cyrolix.bikeapp.ui.history.ImageLibraryAdapter

class FeedImageActionListener(private val listener: ImageLibraryAdapter.ImageClickListener) :
    ImageAddLibraryAdapter.ImageActionListener {

    override suspend fun onAddImageClick(view: View): Boolean = false

    override suspend fun onDeleteImageClick(view: View, imageUrl: String): Boolean = false

    override fun onImageClick(view: View, imageUrl: String, isFirst: Boolean) {
        listener.onImageClick(view, imageUrl, isFirst)
    }
}
