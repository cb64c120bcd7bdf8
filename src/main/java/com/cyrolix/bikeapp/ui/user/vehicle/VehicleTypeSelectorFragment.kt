/*
 * Shows a dialog where the user picks one of their saved vehicles or a bike type, plus an electric
 * toggle, with the selection state held in a VehicleTypeSelectorViewModel scoped to the parent
 * fragment. Views and listeners are wired in onViewCreated. When setupPlanner is true, the view
 * model is then seeded from ride preferences. Confirm either has the view model apply its changes,
 * or hands a TransportOptionsSelectorResult to the home back stack entry, and then closes the
 * dialog.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.ui.common.ItemClickListener
import com.cyrolix.bikeapp.ui.main.MainActivityCallbacks
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.databinding.DialogVehicleTypeSelectorBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerViewModel
import com.cyrolix.ucdublin.R

class VehicleTypeSelectorFragment : DialogFragment() {

    var _binding: DialogVehicleTypeSelectorBinding? = null
    /**
     * Reading this throws while _binding is null, so it is usable only once onCreateView has
     * inflated the layout.
     */
    private val binding: DialogVehicleTypeSelectorBinding get() = _binding!!

    private lateinit var factory: ViewModelFactory
    val plannerViewModel: PlannerViewModel by activityViewModels { factory }
    /**
     * Scoped to the parent fragment rather than this dialog, so the selections outlive the dialog.
     * requireParentFragment throws if this fragment has no parent.
     */
    val selectorViewModel: VehicleTypeSelectorViewModel by viewModels(ownerProducer = { requireParentFragment() }) { factory }

    lateinit var myVehiclesAdapter: VehicleSelectionAdapter
    lateinit var vehicleTypesAdapter: BikeTypeAdapter

    val args: VehicleTypeSelectorFragmentArgs by navArgs<VehicleTypeSelectorFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogCustom)
        val appComponent = (requireActivity().application as BikeAppComponentHost).component
        // Both view models are created lazily through factory, so it must be assigned here, before
        // their first access in onViewCreated.
        factory = appComponent.viewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogVehicleTypeSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myVehiclesAdapter = VehicleSelectionAdapter(
            object : ItemClickListener<Vehicle> {
                override fun onItemClick(viewHolderView: View, item: Vehicle) =
                    selectorViewModel.selectMyVehicle(item)
            },
        )

        vehicleTypesAdapter = BikeTypeAdapter(onClickListener = MainActivityCallbacks(this))
        binding.recyclerMyVehicles.adapter = myVehiclesAdapter
        binding.recyclerVehicleTypes.adapter = vehicleTypesAdapter

        with(binding) {
            ivVehiclesEdit.setOnClickListener {
                findNavController().navigate(R.id.vehicleManagersFragment)
            }

            switchElectric.setOnCheckedChangeListener { _, isChecked ->
                selectorViewModel.setElectrification(isChecked)
            }

            // Acts only when this button becomes checked; becoming unchecked because another
            // button in the group was chosen is ignored.
            buttonWalk.addOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    groupMyVehicles.setGone()
                    tvBikesTypes.setGone()
                    selectorViewModel.selectModal(ModeOfTransport.WALK)
                }
            }
            buttonBike.addOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectorViewModel.bikeSection.value = VehicleTypeSelectorViewModel.BikeSection.BIKE
                }
            }
            buttonScooter.addOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectorViewModel.bikeSection.value = VehicleTypeSelectorViewModel.BikeSection.SCOOTER
                }
            }

            // Mode buttons are hidden; all vehicle types are shown in one combined section
            buttonWalk.setGone()
            buttonBike.setGone()
            buttonScooter.setGone()
        }

        // Overrides any section set through the button listeners, so the view model stays in the
        // single combined section that matches the hidden mode buttons.
        selectorViewModel.bikeSection.value = VehicleTypeSelectorViewModel.BikeSection.COMBINED

        binding.buttonConfirm.setOnClickListener {
            // With setupPlanner, the view model commits its own state. Otherwise the three
            // selections travel back through the saved state of the home entry.
            if (args.setupPlanner) {
                selectorViewModel.applyChanges()
                findNavController().navigateUp()
            } else {
                findNavController().apply {
                    // getBackStackEntry throws if home is not on the back stack. Each of the three
                    // LiveData values must be non-null, or the !! throws.
                    getBackStackEntry(R.id.home)
                        .savedStateHandle[TRANSPORT_OPTIONS_SELECTOR_RESULT] =
                        TransportOptionsSelectorResult.from(
                            selectorViewModel.selectedMyVehicle.value!!,
                            selectorViewModel.selectedBikeType.value!!,
                            selectorViewModel.isElectric.value!!,
                        )
                }
                findNavController().navigateUp()
            }
        }

        // Pushes the switch's current state once, because the change listener only fires on later
        // changes.
        selectorViewModel.setElectrification(binding.switchElectric.isChecked)

        selectorViewModel.filteredBikeTypes.observe(viewLifecycleOwner) {
            vehicleTypesAdapter.submitList(it)
        }

        selectorViewModel.myBikes.observe(viewLifecycleOwner, PlanViewModelObserver(this))

        if (args.setupPlanner) {
            with(selectorViewModel) {
                selectedMyVehicle.value = ridePreferences.selectedVehicleId
                selectedBikeType.value = ridePreferences.bikeType
            }
        }
        with(binding) {
            // Runs after the preference seeding, so the switch reflects the restored bike type,
            // and false when there is none. If this flips the switch, the listener above forwards
            // the new value to the view model.
            switchElectric.isChecked = selectorViewModel.selectedBikeType.value?.isElectric ?: false
        }
    }

    companion object {
        /**
         * Stores the same setupPlanner key that VehicleTypeSelectorFragmentArgs.fromBundle reads.
         */
        fun getInstance(setupPlanner: Boolean): VehicleTypeSelectorFragment {
            return VehicleTypeSelectorFragment().apply {
                arguments =
                    Bundle().apply { putBoolean("setupPlanner", setupPlanner) }
            }
        }
    }
}
