package com.cyrolix.bikeapp.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.cyrolix.bikeapp.databinding.FragmentSavedPlansBinding
import com.cyrolix.bikeapp.ui.main.home.PopupDialogClickListener
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda10
import com.cyrolix.ucdublin.R

class TrackingChangeDialog : DialogFragment() {

    /**
     * Set only in onCreateView, after every required view is found. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSavedPlansBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, so it is set here, ahead of
        // onCreateView.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        val v = inflater.inflate(
            R.layout.dialog_tracking_change, container,
            false
        )
        // Yields the id of the first missing view; a complete layout returns the root directly.
        val missingId: Int = run {
            // Each lookup searches the descendants of v by id. The first one that is not found
            // ends the run block and returns its id.
            val mainLayout = ViewBindings.findChildViewById<MaterialButton>(v, R.id.button_goToTracking)
                ?: return@run R.id.button_goToTracking
            val toolbarTitle = ViewBindings.findChildViewById<Guideline>(v, R.id.guideline_bottom)
                ?: return@run R.id.guideline_bottom
            val tvHintSecondLineHead = ViewBindings.findChildViewById<Guideline>(v, R.id.guideline_top)
                ?: return@run R.id.guideline_top
            val ivMapPreviewHead = ViewBindings.findChildViewById<ImageButton>(v, R.id.ib_close)
                ?: return@run R.id.ib_close
            val ivTrackingPreview = ViewBindings.findChildViewById<ImageView>(v, R.id.iv_trackingPreview)
                ?: return@run R.id.iv_trackingPreview
            val tvDescription = ViewBindings.findChildViewById<TextView>(v, R.id.tv_description)
                ?: return@run R.id.tv_description
            val tvTitle = ViewBindings.findChildViewById<TextView>(v, R.id.tv_title)
                ?: return@run R.id.tv_title
            val viewBackground = ViewBindings.findChildViewById<View>(v, R.id.view_background)
                ?: return@run R.id.view_background
            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            binding = FragmentSavedPlansBinding(
                v as ConstraintLayout, mainLayout, toolbarTitle, tvHintSecondLineHead, ivMapPreviewHead,
                ivTrackingPreview,
                tvDescription,
                tvTitle,
                viewBackground
            )
            // Returning here skips the throw below, so the throw is reached only when a lookup
            // failed.
            return binding.root
        }
        // getResourceName turns the id into its resource name. For example, if tv_title is
        // missing, the message names tv_title rather than a bare number.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By position, tvHintSecondLineHead holds the close button and mainLayout the "go to
        // tracking" button, which also tells the home screen to open the recording tab.
        (binding.tvHintSecondLineHead as View).setOnClickListener(ProfileActivityLambda10(this))
        binding.mainLayout.setOnClickListener(PopupDialogClickListener(this))

    }

    companion object
}
