/*
 * Lists image URLs read-only by reusing ImageAddLibraryAdapter's view holder with an
 * ImageActionListener that only forwards image taps to the caller's ImageClickListener. submitData
 * replaces the whole list, and every row is then rebound through onBindViewHolder.
 */
package com.cyrolix.bikeapp.ui.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.databinding.ItemImageBinding

class ImageLibraryAdapter(
    listener: ImageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dataset: List<String> = listOf()

    fun interface ImageClickListener {
        fun onImageClick(v: View, imageUrl: String, isAddImage: Boolean)
    }

    /**
     * Add and delete report false and do nothing, so only taps on images reach the listener.
     */
    private val imageActionListener = object : ImageAddLibraryAdapter.ImageActionListener {
        override fun onImageClick(v: View, imageUrl: String, isAddImage: Boolean) {
            listener.onImageClick(v, imageUrl, isAddImage)
        }

        override suspend fun onAddImageClick(v: View): Boolean {
            return false
        }

        override suspend fun onDeleteImageClick(v: View, imageUrl: String): Boolean {
            return false
        }
    }

    override fun getItemCount(): Int = dataset.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageHolder = holder as ImageAddLibraryAdapter.ImageViewHolder
        // The first position passes true as bind's second argument, and every other position
        // passes false.
        imageHolder.bind(dataset[position], position == 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageAddLibraryAdapter.ImageViewHolder(
            ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            imageActionListener,
            false,
            null
        )
    }

    fun submitData(dataset: List<String>) {
        this.dataset = dataset

        // The new list replaces the old one without a diff, so every visible row is rebound.
        notifyDataSetChanged()
    }
}
