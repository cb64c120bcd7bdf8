/*
 * Shows one image full-screen in a frameless translucent dialog, with Coil loading it from a URL
 * and showing a placeholder and then an error drawable if needed. The URL comes either from
 * newInstance or, when no URL was set that way, from a MapImageModel in the arguments, which
 * onCreate reads. onCreateView then binds the layout by hand, and onViewCreated wires two
 * dismiss-on-click views and starts the load.
 */
package com.cyrolix.bikeapp.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import coil.load
import com.cyrolix.bikeapp.databinding.ItemAddImageBinding
import com.cyrolix.bikeapp.ui.map.MapImageModel
import com.cyrolix.ucdublin.R
import androidx.viewbinding.ViewBindings.findChildViewById

class ImageDetailDialog : DialogFragment() {
    private lateinit var binding: ItemAddImageBinding
    /**
     * Set directly by newInstance before the fragment is attached, so onCreate only falls back to
     * the arguments when this is still null.
     */
    private var imageUrl: String? = null

    companion object {
        fun newInstance(imageUrl: String?) = ImageDetailDialog().apply {
            this.imageUrl = imageUrl
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME together with a translucent, title-less theme makes the image cover the
        // window with no dialog chrome.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
        // Opened through the navigation graph, the image comes as the "mapImageModel" argument.
        imageUrl = imageUrl ?: arguments?.getParcelable<MapImageModel>("mapImageModel")?.imageUrl
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_image_detail, container, false)
        // Binds the views by hand and reports the first one that is missing
        var missingId = R.id.ib_close
        val ibClose = findChildViewById<ImageButton>(view, R.id.ib_close)
        if (ibClose != null) {
            missingId = R.id.iv_image
            val ivImage = findChildViewById<ImageView>(view, R.id.iv_image)
            if (ivImage != null) {
                // The inflated root must be a ConstraintLayout or this cast throws; the same
                // layout is passed as both the first and the last constructor argument.
                val layout = view as ConstraintLayout
                binding = ItemAddImageBinding(layout, ibClose, ivImage, layout)
                return binding.root
            }
        }
        // missingId is the first lookup that returned null, so the exception names the view the
        // layout lacks.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null or blank URL closes the dialog right away.
        if (imageUrl.isNullOrBlank()) {
            dismiss()
        }

        binding.pbAddImage.setOnClickListener {
            dismiss()
        }

        binding.tvAddPhoto.setOnClickListener {
            dismiss()
        }

        (binding.ivAddImage as ImageView).apply {
            // Clips the image to its outline, so it follows the shape of its background.
            clipToOutline = true
            // The placeholder stays up while the request runs, and the error drawable replaces it
            // if the load fails or the URL is null.
            load(imageUrl) {
                placeholder(R.drawable.image_placeholder)
                error(R.drawable.image_error)
            }
        }
    }
}
