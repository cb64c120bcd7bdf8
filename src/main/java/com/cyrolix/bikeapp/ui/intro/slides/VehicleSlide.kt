/*
 * Shows an intro slide where the user picks a vehicle type from a list, optionally limited to
 * electric types, and then saves or skips. The view is inflated and each required child is looked
 * up by ID to build the binding by hand. The list, buttons and switch are wired to a selector view
 * model, whose filtered types fill the adapter and whose selection goes to an observer. An intro
 * view model is shared through the parent fragment. The factory must be set in onCreate before
 * either view model is first read, because both are created lazily from it.
 */
package com.cyrolix.bikeapp.ui.intro.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.databinding.SlideLoginBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.intro.IntroViewModel
import com.cyrolix.bikeapp.ui.main.HomeFragmentOnClickListener
import com.cyrolix.bikeapp.ui.main.MainActivityCallbacks
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import com.cyrolix.bikeapp.ui.user.vehicle.BikeTypeAdapter
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorViewModel
import com.cyrolix.ucdublin.R

class VehicleSlide : Fragment() {

    var _binding: SlideLoginBinding? = null

    /**
     * Scoped to the parent fragment, so other children of that parent get the same instance;
     * created lazily on first access.
     */
    val viewModel by viewModels<IntroViewModel>(ownerProducer = { requireParentFragment() }, factoryProducer = { factory })
    /**
     * Scoped to this fragment. It is kept across configuration changes and gone when the fragment
     * is finally removed.
     */
    val selectorViewModel by viewModels<VehicleTypeSelectorViewModel>(factoryProducer = { factory })

    /**
     * Set in onCreate; touching either view model before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factory: ViewModelFactory
    lateinit var vehicleTypesAdapter: BikeTypeAdapter

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next line, since reading selectorViewModel builds it through this
        // factory.
        factory = (requireActivity().application as BikeAppComponentHost).component.viewModelFactory()
        // Clears any selection kept in a retained view model, so the slide starts with nothing
        // chosen, also after recreation.
        selectorViewModel.selectedBikeType.value = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.slide_vehicle, container, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val buttonBike = requireChild<MaterialButton>(R.id.button_bike)
        val buttonScooter = requireChild<MaterialButton>(R.id.button_scooter)
        val buttonWalk = requireChild<MaterialButton>(R.id.button_walk)
        val description = requireChild<TextView>(R.id.description)
        val recyclerVehicleTypes = requireChild<RecyclerView>(R.id.recycler_vehicleTypes)
        val save = requireChild<MaterialButton>(R.id.save)
        val skip = requireChild<MaterialButton>(R.id.skip)
        val switchElectric = requireChild<SwitchMaterial>(R.id.switch_electric)
        val title = requireChild<TextView>(R.id.title)
        val toggleButton = requireChild<MaterialButtonToggleGroup>(R.id.toggleButton)
        val viewGradientBottom = requireChild<View>(R.id.view_gradientBottom)

        // The cast fails with ClassCastException unless the layout's root is a ConstraintLayout.
        _binding = SlideLoginBinding(
            view as ConstraintLayout,
            buttonBike, buttonScooter, buttonWalk, description, recyclerVehicleTypes,
            save, skip, switchElectric, title, toggleButton, viewGradientBottom
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tapped type goes to the selector, which marks it in the list and enables saving.
        vehicleTypesAdapter = BikeTypeAdapter(onClickListener = MainActivityCallbacks(this))
        (binding.checkboxConsents as RecyclerView).adapter = vehicleTypesAdapter
        (binding.tvConsentsCheckbox as MaterialButton).isEnabled = false
        (binding.tvConsentsCheckbox as MaterialButton).setOnClickListener(HomeFragmentOnClickListener(this))
        (binding.tvConsentsImplicit as MaterialButton).setOnClickListener(GamesFragmentExternalSyntheticLambda3(this))
        (binding.groupConsentsCheckbox as SwitchMaterial).setOnCheckedChangeListener { _, isChecked ->
            selectorViewModel.isElectric.value = isChecked
        }

        /**
         * Multi vehicle type selection
         */
        (binding.art as MaterialButton).addOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                (binding.groupConsentsCheckbox as SwitchMaterial).setGone()
                // Only the checked state acts; unchecking does nothing, so the section changes
                // only when another button is checked. Choosing walking hides the electric switch.
                selectorViewModel.bikeSection.value = VehicleTypeSelectorViewModel.BikeSection.WALK
            }
        }
        (binding.guest as MaterialButton).addOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                (binding.groupConsentsCheckbox as SwitchMaterial).visibility = View.VISIBLE
                // Bike and scooter show the switch again.
                selectorViewModel.bikeSection.value = VehicleTypeSelectorViewModel.BikeSection.BIKE
            }
        }

        (binding.login as MaterialButton).addOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                (binding.groupConsentsCheckbox as SwitchMaterial).visibility = View.VISIBLE
                selectorViewModel.bikeSection.value = VehicleTypeSelectorViewModel.BikeSection.SCOOTER
            }
        }

        (binding.art as MaterialButton).setGone()
        (binding.guest as MaterialButton).setGone()
        (binding.login as MaterialButton).setGone()

        // With all three section buttons hidden, their listeners never fire from the screen, so
        // the section stays COMBINED.
        selectorViewModel.bikeSection.value = VehicleTypeSelectorViewModel.BikeSection.COMBINED
        // Brings the filter in line with the switch's current state, since its listener reports
        // only later changes.
        selectorViewModel.setElectrification((binding.groupConsentsCheckbox as SwitchMaterial).isChecked)

        // Bound to the view lifecycle, so the list stops updating once the view is destroyed and
        // resumes for a new view.
        selectorViewModel.filteredBikeTypes.observe(viewLifecycleOwner) {
            vehicleTypesAdapter.submitList(it)
        }
        // Each change to the selected type, null included, goes to this observer.
        selectorViewModel.selectedBikeType.observe(viewLifecycleOwner, PlanViewModelObserver(this))

        (binding.groupConsentsCheckbox as SwitchMaterial).isChecked = selectorViewModel.selectedBikeType.value?.isElectric ?: false
    }

    override fun onDestroyView() {
        (binding.checkboxConsents as RecyclerView).adapter = null
        // The adapter is detached first, while binding is still non-null; after this line binding
        // must not be read.
        _binding = null
        super.onDestroyView()
    }
}
