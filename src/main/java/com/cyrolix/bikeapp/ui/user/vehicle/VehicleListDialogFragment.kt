/*
 * Shows a dialog listing the user's vehicles, streamed from the repository into the list adapter.
 * Tapping a row either picks that vehicle for the planner or opens the editor for it. onCreate
 * must run before the view is built, because it takes the repository and the view-model factory
 * from the app component. The `select` navigation argument decides which of the two row actions
 * happens. The add button and `onEdit` both open `VehicleEditFragment`, without and with a
 * vehicleId.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository
import com.cyrolix.bikeapp.databinding.ItemAddImageBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerViewModel
import com.cyrolix.bikeapp.views.VerticalDividerDecoration
import com.cyrolix.ucdublin.R

class VehicleListDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreate and first read in onCreateView, so the order of those callbacks
     * matters.
     */
    private lateinit var vehicleRepository: VehicleRepository
    private lateinit var factory : ViewModelFactory
    private var _binding: ItemAddImageBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the hosting activity, so a selection stored here is shared with other fragments of
     * that activity; it is created lazily, only after onCreate has set the factory.
     */
    private val plannerViewModel: PlannerViewModel by activityViewModels { factory }
    /**
     * The first callback receives a row's vehicle id and transport mode; the second callback
     * always opens the editor for the given id.
     */
    val adapter: Adapter = Adapter({ vehicleId: Long, bikeType: ModeOfTransport ->
        if (args.select) {
            // In select mode the id goes onto the planner's ride preferences and the mode is
            // applied before the dialog closes.
            plannerViewModel.ridePreferences.selectedVehicleId = vehicleId
            plannerViewModel.setBikeType(bikeType)
            dismiss()
        } else {
            onEdit(vehicleId)
        }
    }, { vehicleId: Long ->
        onEdit(vehicleId)
    })
    /**
     * Read lazily from the fragment arguments; `select` defaults to false, so without it every row
     * tap opens the editor.
     */
    private val args by navArgs<VehicleListDialogFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogCustom)
        // The casts throw ClassCastException if the application is not a BikeAppComponentHost or
        // its component is not the Dagger-generated one.
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        vehicleRepository = component.vehicleRepository()
        factory = component.viewModelFactory()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view  = inflater.inflate(R.layout.dialog_planner_vehicle_list, container, false)

        // Look up the required views; the id of the first missing one is reported
        var id = R.id.add_button
        val addButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (addButton != null) {
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerView != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, id)
                if (title != null) {
                    _binding = ItemAddImageBinding(view as ConstraintLayout, addButton, recyclerView, title)

                    recyclerView.adapter = adapter
                    (binding.pbAddImage as RecyclerView).addItemDecoration(VerticalDividerDecoration(activity, true, false))

                    (binding.ivAddImage as MaterialButton).setOnClickListener {
                        // Opened without a vehicleId, unlike onEdit: a new vehicle.
                        VehicleEditFragment().apply { arguments = Bundle() }.show(parentFragmentManager, null)
                    }

                    // Tied to the view lifecycle, so observation stops when the view is destroyed
                    // and restarts with each new view; each emitted list replaces the adapter
                    // contents.
                    vehicleRepository.load().asLiveData().observe(viewLifecycleOwner) { vehicles ->
                        adapter.submitList(vehicles)
                    }

                    return binding.root
                }
            }
        }
        // Reached only when a lookup returned null; `id` then holds that view's id, for example
        // `R.id.recyclerView` when the list view is absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Passes the id under the key "vehicleId" and shows the editor as a dialog on the parent
     * fragment manager, with no tag.
     */
    fun onEdit(vehicleId: Long) {
        val fragment = VehicleEditFragment()
        val bundle = Bundle()
        bundle.putLong("vehicleId", vehicleId)
        fragment.arguments = bundle
        fragment.show(parentFragmentManager, null)
    }
}
