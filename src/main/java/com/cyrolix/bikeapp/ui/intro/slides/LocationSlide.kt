/*
 * Runs the intro slide that asks for fine location permission and ends the intro whatever the
 * outcome. A tap starts the permission request. If it is granted, the slide asks the fused client
 * for the last location and finishes the intro on success or failure. If it is denied, a dialog
 * allows one more request, tracked by tryAgain. Dependencies come from the app component in
 * onAttach, and the location client is set in onViewCreated, so both are ready before any click
 * can fire.
 */
package com.cyrolix.bikeapp.ui.intro.slides

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.databinding.Row1AvatarBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.ui.intro.IntroViewModel
import com.cyrolix.bikeapp.ui.user.ProfileActivityClickListener
import com.cyrolix.ucdublin.R
import androidx.viewbinding.ViewBindings
import timber.log.Timber

class LocationSlide : Fragment(), AnalyticsScreen {

    /**
     * Identifier this screen reports through AnalyticsScreen.
     */
    override val screenId = "IntroLocation"

    lateinit var binding: Row1AvatarBinding

    /**
     * Scoped to the parent fragment, so every slide under that parent shares one IntroViewModel.
     * The factory lambda runs only on first access, so factory must be set in onAttach before
     * viewModel is read.
     */
    val viewModel: IntroViewModel by viewModels({ requireParentFragment() }, { factory })
    lateinit var factory: ViewModelFactory

    // the permission may be requested once more from the dialog
    var tryAgain = true

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches the created state.
     */
    val saveLocationLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                // The location value is ignored, and finishIntro runs on both the success and the
                // failure path.
                locationClient.lastLocation
                    .addOnSuccessListener { viewModel.finishIntro() }
                    .addOnFailureListener { e ->
                        Timber.w(e)
                        viewModel.finishIntro()
                    }
            } else {
                // A denial always opens the dialog, even after the retry.
                oneMoreTryDialog()
            }
        }

    lateinit var locationClient: FusedLocationProviderClient
    lateinit var locationPreferences: LocationPreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the application or its component is not of the expected
        // type.
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        locationPreferences = component.provideLocationPreferencesProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.slide_location, container, false)
        // id follows each lookup, so the exception names the first view that is missing. For
        // example, if description is absent, id is R.id.description.
        var id = R.id.allow
        val allow = ViewBindings.findChildViewById<MaterialButton>(view, R.id.allow)
        if (allow != null) {
            id = R.id.art
            val art = ViewBindings.findChildViewById<ImageView>(view, R.id.art)
            if (art != null) {
                id = R.id.description
                val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
                if (description != null) {
                    id = R.id.skip
                    val skip = ViewBindings.findChildViewById<MaterialButton>(view, R.id.skip)
                    if (skip != null) {
                        id = R.id.title
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                        if (title != null) {
                            // Assumes the inflated root is a ConstraintLayout, otherwise the cast
                            // throws.
                            binding = Row1AvatarBinding(view as ConstraintLayout, allow, art, description, skip, title)
                            return binding.root_2
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before the permission result arrives, because the callback reads this
        // lateinit.
        locationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        binding.avatarButton.setOnClickListener { viewModel.finishIntro() }
        binding.heroRibbon.setOnClickListener {
            saveLocationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    fun oneMoreTryDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.intro_location_dialog)
            .setPositiveButton(R.string.allow) { _, _ ->
                // repeat the request only once, then give up
                if (tryAgain) {
                    // Cleared before relaunching, so after a second denial the dialog's allow
                    // button finishes the intro instead of asking again.
                    tryAgain = false
                    saveLocationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    // Reached on the second allow press, after one repeated request has already
                    // been denied.
                    viewModel.finishIntro()
                }
            }
            .setNegativeButton(R.string.not_now, ProfileActivityClickListener(this))
            .show()
    }
}
