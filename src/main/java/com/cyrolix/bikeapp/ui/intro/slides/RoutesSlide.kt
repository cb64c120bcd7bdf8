/*
 * Intro slide that inflates slide_routes, binds its four required children by hand and wires the
 * next button. The view model is shared with the parent fragment and built by a factory that
 * onAttach fetches from the application's component, so onAttach must run before viewModel is
 * first read. onCreateView stores the binding that onViewCreated then reads.
 */
package com.cyrolix.bikeapp.ui.intro.slides

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.databinding.SlideRoutesBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.intro.IntroViewModel
import com.cyrolix.bikeapp.ui.ride.RideActivityClickListener
import com.cyrolix.ucdublin.R
import androidx.viewbinding.ViewBindings

/**
 * Intro page about finding the best routes.
 */
class RoutesSlide : Fragment() {

    /**
     * Scoped to the parent fragment, so every child that asks for IntroViewModel this way under
     * the same parent gets one instance; the factory lambda runs only on first access.
     */
    val viewModel: IntroViewModel by viewModels(
        { requireParentFragment() }) { factory }

    lateinit var factory: ViewModelFactory

    private var _binding: SlideRoutesBinding? = null
    /**
     * Throws if read before onCreateView has stored a binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.slide_routes, container, false)
        // Tracks which required child is being looked up, for the error message
        var missingId = R.id.art
        // Children are looked up in the order art, description, next, title; missingId moves ahead
        // before each lookup, so if only next is absent the message names R.id.next.
        val art: ImageView? = ViewBindings.findChildViewById(view, R.id.art)
        if (art != null) {
            missingId = R.id.description
            val description: TextView? = ViewBindings.findChildViewById(view, R.id.description)
            if (description != null) {
                missingId = R.id.next
                val next: MaterialButton? = ViewBindings.findChildViewById(view, R.id.next)
                if (next != null) {
                    missingId = R.id.title
                    val title: TextView? = ViewBindings.findChildViewById(view, R.id.title)
                    if (title != null) {
                        // The cast throws if the layout's root is not a ConstraintLayout.
                        _binding = SlideRoutesBinding(view as ConstraintLayout, art, description, next, title, 0)

                        return _binding!!.rootView
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        factory = ((requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent)
            .viewModelFactory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.next.setOnClickListener(RideActivityClickListener(this))
    }
}
