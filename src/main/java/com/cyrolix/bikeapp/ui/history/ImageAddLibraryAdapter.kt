/*
 * Lists image URLs in a RecyclerView, with an add-image tile fixed at position 0 and the URLs
 * after it, so each adapter position is one more than its dataset index. Both holder types pass
 * their clicks to the shared ImageActionListener. The suspending add and delete calls run inside
 * the CoroutineScope the adapter was given. The adapter keeps the add-image holder it creates, and
 * reassigning dataset sends no change notification by itself.
 */
package com.cyrolix.bikeapp.ui.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setInvisible
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.databinding.ItemAddImageBinding
import com.cyrolix.bikeapp.databinding.ItemImageBinding
import com.cyrolix.ucdublin.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * listener and scope are handed unchanged to every holder this adapter creates.
 */
class ImageAddLibraryAdapter(
    val listener: ImageActionListener,
    val scope: CoroutineScope
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_ADD_IMAGE = 0
        private const val VIEW_TYPE_IMAGE = 1
    }

    /**
     * Holds the image URLs. Replacing it does not refresh the list; the caller must notify the
     * adapter.
     */
    var dataset = emptyList<String>()
    /**
     * Null until the first add-image holder is created, and overwritten if RecyclerView creates
     * another one.
     */
    var addImageViewHolder: AddImageViewHolder? = null

    /**
     * The extra item is the add tile, so an empty dataset still shows one item.
     */
    override fun getItemCount() = dataset.size + 1

    override fun getItemViewType(position: Int): Int {
        if (position == 0)
            return VIEW_TYPE_ADD_IMAGE
        return VIEW_TYPE_IMAGE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Add-tile views are bound by hand so that a missing child fails with the name of its id.
        if (viewType == VIEW_TYPE_ADD_IMAGE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_image, parent, false)
            // Bind every required child view; the first missing one is reported by its id
            var missingId = R.id.iv_addImage
            // The same missing-id scheme as elsewhere: if iv_addImage is found but pb_AddImage is
            // not, the message names pb_AddImage.
            val ivAddImage: ImageView? = ViewBindings.findChildViewById(view, R.id.iv_addImage)
            if (ivAddImage != null) {
                missingId = R.id.pb_AddImage
                val pbAddImage: CircularProgressIndicator? = ViewBindings.findChildViewById(view, R.id.pb_AddImage)
                if (pbAddImage != null) {
                    missingId = R.id.tv_addPhoto
                    val tvAddPhoto: TextView? = ViewBindings.findChildViewById(view, R.id.tv_addPhoto)
                    if (tvAddPhoto != null) {
                        return AddImageViewHolder(
                            binding = ItemAddImageBinding(
                                view as ConstraintLayout,
                                ivAddImage,
                                pbAddImage,
                                tvAddPhoto
                            ),
                            listener = listener,
                            scope = scope
                        ).also {
                            addImageViewHolder = it
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        // Every image tile here gets allowDelete true, and listener and scope are never null, so
        // the delete icon is always shown.
        return ImageViewHolder(
            binding = ItemImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener = listener,
            allowDelete = true,
            scope = scope
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddImageViewHolder) {
            // The click listener is set again on every bind, so a recycled add holder keeps
            // calling its own addImage.
            holder.binding.root.setOnClickListener { holder.addImage() }
        } else if (holder is ImageViewHolder) {
            val lastIndex = dataset.size - 1
            // This shifts past the add tile: position 3 maps to dataset[2]. If dataset shrank
            // without a notify, an out-of-range position is skipped and the holder keeps its
            // previous image.
            val index = position - 1
            if (index in 0..lastIndex)
                // isClosetProfile is always false from this adapter.
                holder.bind(dataset[index], false)
        }
    }

    class ImageViewHolder(
        val binding: ItemImageBinding,
        val listener: ImageActionListener? = null,
        val allowDelete: Boolean = false,
        val scope: CoroutineScope? = null
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Clears the root click listener when there is no listener, so a recycled holder drops the
         * previous image's callback.
         */
        fun bind(imageUrl: String, isClosetProfile: Boolean) {
            if (listener != null) {
                binding.root.setOnClickListener { view ->
                    listener.onImageClick(view, imageUrl, isClosetProfile)
                }
            } else {
                binding.root.setOnClickListener(null)
            }

            with(binding.ivImage as ImageView) {
                clipToOutline = true
                // Uses Coil's shared loader. enqueue loads in the background into this view,
                // showing the placeholder meanwhile and the error drawable if loading fails.
                val loader: ImageLoader = Coil.imageLoader(context)
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .target(this)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_error)
                    .build()
                loader.enqueue(request)
            }

            // The delete icon needs all three values; if any is missing it is hidden and keeps
            // whatever click listener it had before.
            if (allowDelete && listener != null && scope != null) {
                binding.ivDelete.setVisible()
                binding.ivDelete.setOnClickListener { view ->
                    scope.launch {
                        // Runs as a coroutine in the adapter's scope; the Boolean result is
                        // ignored.
                        listener.onDeleteImageClick(view, imageUrl)
                    }
                }
            } else {
                binding.ivDelete.setGone()
            }
        }
    }

    class AddImageViewHolder(
        val binding: ItemAddImageBinding,
        val listener: ImageActionListener,
        val scope: CoroutineScope
    ) : RecyclerView.ViewHolder(binding.root) {
        fun addImage() {
            // The two visibility switches bracket the suspended onAddImageClick call, so the
            // progress indicator replaces the icon only while that call is pending.
            scope.launch {
                binding.ivAddImage.setInvisible()
                binding.pbAddImage.setVisible()
                listener.onAddImageClick(binding.root)
                binding.ivAddImage.setVisible()
                binding.pbAddImage.setGone()
            }
        }
    }

    /**
     * The add and delete callbacks are suspending and are only called from coroutines launched in
     * the adapter's scope; onImageClick is called directly from the click listener.
     */
    interface ImageActionListener {
        /**
         * The adapter discards this Boolean; the add tile's views are restored whatever it
         * returns.
         */
        suspend fun onAddImageClick(view: View): Boolean
        suspend fun onDeleteImageClick(view: View, imageUrl: String): Boolean
        fun onImageClick(view: View, imageUrl: String, isClosetProfile: Boolean)
    }
}
