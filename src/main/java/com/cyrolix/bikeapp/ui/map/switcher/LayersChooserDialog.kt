/*
 * Shows a dialog that lists the layers of one MapLayerGroup, received as a navigation argument,
 * with each row checked unless its id is in the hidden-layer set in UiPreferences. onAttach pulls
 * dependencies from the app component, onCreate builds the adapter and its listener, onCreateView
 * inflates and binds the views, and onViewCreated fills the list. That order matters because
 * onViewCreated reads the lateinit binding, adapter and uiPreferences. Each toggle writes to
 * preferences at once, so the OK button only dismisses.
 */
package com.cyrolix.bikeapp.ui.map.switcher

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.databinding.RowMoreBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.ucdublin.R

/**
 * Dialog to pick which layers of a layer group are shown
 */
class LayersChooserDialog : DialogFragment() {

    private val args: LayersChooserDialogArgs by navArgs()
    lateinit var binding: RowMoreBinding
    lateinit var factory: ViewModelFactory
    lateinit var viewModel: LayerSwitchViewModel
    lateinit var adapter: LayerChooserAdapter
    lateinit var uiPreferences: UiPreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw ClassCastException unless the application implements
        // BikeAppComponentHost and its component is the generated DaggerBikeAppComponent.
        val component = (context.applicationContext as BikeAppComponentHost).component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        uiPreferences = component.provideUiPreferencesProvider.get()

        // Scoping to the activity gives this dialog the same LayerSwitchViewModel instance as
        // other screens of that activity, and the instance outlives the dialog.
        viewModel = ViewModelProvider(requireActivity(), factory)[LayerSwitchViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.roundedAlertDialog)

        adapter = LayerChooserAdapter(object : LayerChooserAdapter.LayerSelectListener {
            override fun onLayerSelect(layer: MapLayer) {
                val preferences = viewModel.uiPreferences
                // Preferences store hidden layers, so selecting removes the id. For example,
                // hidden {a, b} with b selected becomes {a}. Removing an absent id leaves the
                // value unchanged. The new collection is assigned back so the property setter
                // runs.
                preferences.hiddenLayers = preferences.hiddenLayers - layer.id
            }

            override fun onLayerUnselect(layer: MapLayer) {
                val preferences = viewModel.uiPreferences
                // Unselecting adds the id back to the hidden set.
                preferences.hiddenLayers = preferences.hiddenLayers + layer.id
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val itemView = inflater.inflate(R.layout.dialog_subcategory_chooser, container, false)
        // missingId tracks which lookup is pending, so the exception below names the first
        // required view that was not found.
        var missingId = R.id.button_ok
        val buttonOk = ViewBindings.findChildViewById<MaterialButton>(itemView, R.id.button_ok)
        if (buttonOk != null) {
            missingId = R.id.recycler_subcategory
            val recycler = ViewBindings.findChildViewById<RecyclerView>(itemView, R.id.recycler_subcategory)
            if (recycler != null) {
                // The layout root must be a RelativeLayout, or this cast throws.
                val layout = itemView as RelativeLayout
                RowMoreBinding(layout, buttonOk, recycler).also {
                    binding = it
                }
                // The safe calls skip the background when no dialog or window exists.
                dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
                return layout
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.primaryText as RecyclerView).let {
            it.adapter = adapter
        }

        val hidden = uiPreferences.hiddenLayers
        val layers = args.group.layers
        // Selection is derived from hidden ids. With hidden {b} and layers a, b, a is selected and
        // b is not. This mutates the MapLayer objects in args.group.
        layers.forEach { layer ->
            layer.selected = !hidden.contains(layer.id)
        }

        adapter.layers = layers
        // The whole list is replaced, so a full refresh is used rather than item-level
        // notifications.
        adapter.notifyDataSetChanged()

        binding.icon.let {
            it.setOnClickListener {
                dismiss()
            }
        }
    }
}
