/*
 * Shows a frameless overlay with a loading view whose text comes from the navigation argument
 * statusText. onAttach pulls the sponsors from the application's Dagger component, onCreateView
 * builds the binding by hand from planner_progress_overlay, and onActivityCreated then uses that
 * binding to show the loading state. A back press reaches both the activity and the dialog, and
 * each resume logs a screen view.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.sponsors.Sponsors
import com.cyrolix.bikeapp.databinding.ItemAddImageBinding
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.views.LoadingErrorView
import com.cyrolix.ucdublin.R

class PlannerProgressDialogFragment : DialogFragment() {
    private val args : PlannerProgressDialogFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemAddImageBinding
    lateinit var sponsors: Sponsors

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the standard dialog frame; the app theme is used instead.
        setStyle(DialogFragment.STYLE_NO_FRAME,
            R.style.AppTheme
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme returns the style set in onCreate, so the custom dialog uses it.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Forward the back press to the hosting activity as well
                activity?.onBackPressed()
                // The default handling then cancels the dialog if it is cancelable.
                super.onBackPressed()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so binding is set by now.
        val loadingView = binding.pbAddImage as LoadingErrorView
        val statusText = args.statusText
        // Forces the loading state with the passed text and the error layout hidden.
        loadingView.disableClicks()
        loadingView.loadingTextView.text = statusText
        loadingView.errorLayout.visibility = View.GONE
        loadingView.loadingLayout.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.planner_progress_overlay, container, false)
        // Tracks which required child is missing so the error names it: it starts at the loading
        // view and moves to the sponsor view once the loading view is found.
        var missingId = R.id.loading_view
        val loadingView = ViewBindings.findChildViewById<LoadingErrorView>(view, R.id.loading_view)
        if (loadingView != null) {
            val layout = view as ConstraintLayout
            val sponsorView = ViewBindings.findChildViewById<ImageView>(view, R.id.sponsor_view)
            if (sponsorView != null) {
                // The root ConstraintLayout fills both the root and layout slots.
                binding = ItemAddImageBinding(layout, loadingView, layout, sponsorView)
                return binding.root
            }
            missingId = R.id.sponsor_view
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Either missing child is a layout mismatch, reported by resource name.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        AnswersUtils.logScreenView(this, "PlanningProgress")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((context.applicationContext as BikeAppComponentHost).component as DaggerBikeAppComponent)
            .apply {
                // The casts require the application to be a BikeAppComponentHost backed by
                // DaggerBikeAppComponent, or ClassCastException is thrown.
                this@PlannerProgressDialogFragment.sponsors = provideSponsorsProvider.get()
                viewModelFactory()
            }
    }
}
