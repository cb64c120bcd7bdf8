/*
 * Inflates the games intro slide, confirms its four required children are present, and stores them
 * in a binding. That binding's tripPhoto view then gets a click listener in onViewCreated. The
 * shared IntroViewModel comes from the parent fragment through a factory taken from the
 * application component in onAttach. View creation must succeed before onViewCreated, because
 * binding fails while unset.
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
import com.cyrolix.bikeapp.databinding.TripItemBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.intro.IntroViewModel
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda10
import com.cyrolix.ucdublin.R
import androidx.viewbinding.ViewBindings

class GamesSlide : Fragment() {

    /**
     * The factory lambda runs only on first access, which is valid only once onAttach has assigned
     * factory.
     */
    val viewModel: IntroViewModel by viewModels(
        { requireParentFragment() }) { factory }

    lateinit var factory: ViewModelFactory

    private var _binding: TripItemBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView has assigned it throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // Not attached to container here; the fragment manager attaches the returned view.
        val view = inflater.inflate(R.layout.slide_games, container, false)
        // Tracks which required child is being looked up, for the error message
        var missingId = R.id.art
        // missingId is updated before each nested lookup, so on failure it names the first child
        // that was absent, e.g. R.id.title when only title is missing.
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
                        // Throws ClassCastException if the layout root is not a ConstraintLayout.
                        val root = view as ConstraintLayout
                        _binding = TripItemBinding(root, art, description, next, title)

                        return root
                    }
                }
            }
        }
        // Thrown only when some lookup in the chain returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires the application to implement BikeAppComponentHost with a DaggerBikeAppComponent
        // component; otherwise the casts fail.
        factory = ((requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent)
            .viewModelFactory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener is built with this fragment as its argument.
        binding.tripPhoto.setOnClickListener(ProfileActivityLambda10(this))
    }
}
