/*
 * Shows a post's image URLs in a RecyclerView and picks one of two layouts from the list size. The
 * full-width holder is built and bound here, with taps sent straight to the click listener.
 * Multi-image rows reuse the history image holder, which gets the read-only action wrapper
 * instead. submitData replaces the whole list and redraws every row.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.cyrolix.bikeapp.databinding.ItemImageBinding
import com.cyrolix.bikeapp.databinding.ItemImageFullWidthBinding
import com.cyrolix.bikeapp.ui.history.ImageAddLibraryAdapter.ImageViewHolder
import com.cyrolix.bikeapp.ui.history.ImageLibraryAdapter
import com.cyrolix.ucdublin.R

class FeedImagesAdapter(private val imageClickListener: ImageLibraryAdapter.ImageClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps the same click listener; its add and delete handlers only return false, so the shared
     * holder gets no editing behaviour here.
     */
    private val imageActionListener = FeedImageActionListener(imageClickListener)
    private var dataset: List<String> = listOf()
    val currentList: List<String> get() = dataset

    override fun getItemCount(): Int = dataset.size

    // A single image is shown full width, several images use the regular image items.
    override fun getItemViewType(position: Int): Int {
        // The type depends on the whole list size rather than the position, so every row in a list
        // shares one type.
        return if (itemCount <= 1) {
            VT_FULL_WIDTH
        } else {
            VT_NON_FULL_WIDTH
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VT_FULL_WIDTH) {
            val binding =
                ItemImageFullWidthBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FullWidthViewHolder(binding, imageClickListener)
        } else {
            val binding =
                ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ImageViewHolder(binding, imageActionListener, false, null)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FullWidthViewHolder) {
            val url = dataset[position]
            val isFirst = position == 0
            // With no listener, the click handler is set to null so the row does not respond to
            // taps.
            holder.listener?.let { listener ->
                holder.binding.root.setOnClickListener { view ->
                    listener.onImageClick(view, url, isFirst)
                }
            } ?: holder.binding.root.setOnClickListener(null)

            holder.binding.ivImage.clipToOutline = true
            holder.binding.ivImage.load(url) {
                placeholder(R.drawable.image_placeholder)
                error(R.drawable.image_error)
            }
        } else if (holder is ImageViewHolder) {
            // Only index 0 is flagged as first; with three URLs, rows 1 and 2 get false.
            holder.bind(dataset[position], position == 0)
        }
    }

    fun submitData(dataset: List<String>) {
        this.dataset = dataset
        // Every row is rebound, which also lets the view type switch when the list grows from one
        // URL to several or shrinks back.
        notifyDataSetChanged()
    }

    class FullWidthViewHolder(
        val binding: ItemImageFullWidthBinding,
        val listener: ImageLibraryAdapter.ImageClickListener?
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val VT_FULL_WIDTH = 0
        private const val VT_NON_FULL_WIDTH = 1
    }
}
