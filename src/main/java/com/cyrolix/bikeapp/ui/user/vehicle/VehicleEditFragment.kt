/*
 * Shows a full-screen dialog for adding a new vehicle or editing a stored one, driven by a view
 * model. onCreate fetches the factory from the application component, then either seeds a blank
 * vehicle when the id argument is 0 or hands the id to the view model. onViewCreated wires the
 * inputs so that every edit to the text fields, the electric switch or the bike type list goes
 * straight into a view model setter. It also observes the view model's vehicle for the life of the
 * view. showDialog puts a NumberPicker in an alert and reports the choice only through its OK
 * button.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.CompoundButton
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.databinding.DialogVehicleEditBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.main.home.PopupDialogClickListener
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda10
import com.cyrolix.ucdublin.R
import java.time.LocalDateTime

class VehicleEditFragment : DialogFragment() {

    /**
     * Set in onCreate; the viewModels lambda reads it on first access to viewModel, so touching
     * viewModel before that throws.
     */
    lateinit var factory: ViewModelFactory
    val viewModel: VehicleEditViewModel by viewModels { factory }
    private var _binding: DialogVehicleEditBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    val binding get() = _binding!!
    val args: VehicleEditFragmentArgs by navArgs()
    /**
     * Built once per fragment, so it survives view re-creation; the lambda reads viewModel only
     * when a type is chosen.
     */
    val adapter = HorizontalBikeAdapter { type ->
        viewModel.setBikeType(type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme)
        (requireActivity().application as BikeAppComponentHost).component.viewModelFactory().let {
            // Must come before the viewModel check below, which first creates the view model
            // through this factory.
            factory = it
        }
        // A re-created fragment whose view model still holds the vehicle keeps it as it is
        if (savedInstanceState != null && viewModel.edited.value != null) return
        // A vehicle id of 0 means a new vehicle is being added
        if (args.vehicleId == 0.toLong()) {
            // The blank vehicle has a null id, the current time, UNKNOWN mode and all other fields
            // null; postValue delivers it on the main thread later rather than at once.
            viewModel.edited.postValue(Vehicle(null,  LocalDateTime.now(), ModeOfTransport.UNKNOWN,null, null, null, null, null))
        } else {
            // Loading is left to the view model.
            viewModel.setId(args.vehicleId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogVehicleEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop holding the old
        // view tree.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.toolbar as Toolbar).setTitle(if (args.vehicleId == 0.toLong()) R.string.add_vehicle_action else R.string.edit_vehicle_action)
        binding.bikeTypeRecyclerView.adapter = adapter
        // Delete and save both start disabled; this method never enables them.
        binding.delete.isEnabled = false
        // A new vehicle offers discard, a stored one offers delete.
        binding.delete.setText(if (args.vehicleId == 0.toLong()) R.string.discard else R.string.delete)
        binding.save.setOnClickListener(ProfileActivityLambda10(this))
        binding.save.isEnabled = false
        (binding.toolbar as Toolbar).setNavigationOnClickListener(PopupDialogClickListener(this))
        (binding.nicknameInput as TextView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString()
                // Runs after every change, so each keystroke, including clearing the field,
                // updates the view model.
                viewModel.setNickname(str)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        (binding.brandInput as TextView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val brand = s?.toString()
                viewModel.setBikeBrand(brand)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        (binding.electricSwitch as CompoundButton).setOnCheckedChangeListener { _, checked ->
            viewModel.setElectric(checked)
        }
        // Bound to viewLifecycleOwner, so the observer is removed with the view and a fresh one is
        // added for each new view, avoiding duplicates.
        viewModel.vehicle.observe(viewLifecycleOwner, PlanViewModelObserver(this))
    }

    /**
     * For example, value 25 gives "25 " plus the unit string, and null gives "? " plus the unit
     * string.
     */
    fun formatValue(value: Int?, @StringRes resId: Int): String =
        "${value?.toString() ?: "?"} ${getString(resId)}"

    fun showDialog(picker: NumberPicker, selected: (Int) -> Unit) {
        val layout = FrameLayout(requireContext()).apply {
            // Wrapped in a wrap-content frame so the picker sits centered in the alert.
            addView(picker, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        }
        // Cancel has no listener and only closes the alert; the callback is reached only through
        // OK.
        AlertDialog.Builder(requireContext())
            .setView(layout)
            .setPositiveButton(android.R.string.ok,
                PickerConfirmListener(
                    selected,
                    picker
                ))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
