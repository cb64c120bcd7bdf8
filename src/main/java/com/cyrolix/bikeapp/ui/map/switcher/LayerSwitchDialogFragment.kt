/*
 * Shows a bottom sheet where the user picks a map theme, toggles two stored layer flags and
 * isochrone options, and browses layer groups held by an activity-scoped view model. onAttach
 * pulls the view model factory, duration formatter and features repository from the application's
 * component, so they exist before onViewCreated uses them. onViewCreated wires every control, then
 * observes the layer list through MergedObserver and asks the view model to reload. Each layer
 * list given to applyData replaces the hidden-layers observer with one bound to that list. Picking
 * a different theme stores it and recreates MainActivity.
 */
package com.cyrolix.bikeapp.ui.map.switcher

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.databinding.FragmentLayerSwitchBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.preferences.SharedPreferenceLiveData
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.MergedObserver
import com.cyrolix.bikeapp.ui.main.home.PopupDialogObserver
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda0`
import com.cyrolix.bikeapp.ui.ride.choice.ProfileMergerLambda0
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.bikeapp.ui.utils.DurationFormatter
import com.cyrolix.ucdublin.R
import java.time.Duration
import splitties.resources.styledDimen

class LayerSwitchDialogFragment : BottomSheetDialogFragment(), AnalyticsScreen {

    /**
     * The factory lambda runs only on first access, so viewModel must not be read before onAttach
     * has assigned factory, or the lateinit read throws UninitializedPropertyAccessException.
     */
    val viewModel: LayerSwitchViewModel by activityViewModels { factory }

    /**
     * Stays null until the dialog has been shown, because the behavior is looked up from the sheet
     * view inside the show listener.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    lateinit var groupAdapter: LayerGroupChooserAdapter
    /**
     * Remembers the observer currently registered on hiddenLayers, so applyData can detach it
     * before registering a replacement.
     */
    var hiddenLayersObserver: Observer<Any?>? = null

    lateinit var binding: FragmentLayerSwitchBinding
    lateinit var durationFormatter: DurationFormatter
    lateinit var factory: ViewModelFactory
    lateinit var persistentFeaturesRepository: PersistentFeaturesRepository

    /**
     * Analytics attributes this sheet to the main map screen rather than to a screen of its own.
     */
    override val screenId: String
        get() = "MainMap"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each lookup casts the application's component holder to the concrete component type, so
        // a different Application or component class fails here with ClassCastException.
        factory = ((context.applicationContext as BikeAppComponentHost).component as DaggerBikeAppComponent).viewModelFactory()
        durationFormatter = ((context.applicationContext as BikeAppComponentHost).component as DaggerBikeAppComponent).durationFormatter()
        persistentFeaturesRepository = ((context.applicationContext as BikeAppComponentHost).component as DaggerBikeAppComponent).persistentFeaturesRepositoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLayerSwitchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet container and its measured height exist only once the dialog is shown, so the
        // behavior setup waits for the show event.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // The non-null assertion throws if the dialog layout has no view with the
            // design_bottom_sheet id.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior?.skipCollapsed = true
            // Using the full measured height as the peek height makes the first resting state show
            // the whole sheet, and skipCollapsed sends a downward drag from expanded straight to
            // hidden.
            bottomSheetBehavior?.peekHeight = bottomSheet.height
            bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The rounded top corners and tinted background are applied only when the
                    // sheet reaches the expanded state, and a new drawable is built on each such
                    // change.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        val model = ShapeAppearanceModel.builder()
                            .setTopLeftCorner(CornerFamily.ROUNDED, bottomSheet.context.styledDimen(R.attr.rounding_medium))
                            .setTopRightCorner(CornerFamily.ROUNDED, bottomSheet.context.styledDimen(R.attr.rounding_medium))
                            .build()
                        val background = MaterialShapeDrawable(model).apply {
                            setTint(ContextCompat.getColor(requireContext(), R.color.dialogBackground))
                        }
                        bottomSheet.background = background
                    }
                }
            })
        }

        groupAdapter = LayerGroupChooserAdapter(ProfileMergerLambda0(this))
        binding.recyclerLayers.adapter = groupAdapter

        persistentFeaturesRepository.hasAdvancedMapFeature()

        // immediately = true only updates the selection visuals; saving the id and recreating the
        // activity here would restart it every time the sheet opened.
        selectTheme(viewModel.uiPreferences.themeId, immediately = true)
        binding.switchMapAdvanced.isVisible = true
        (binding.switchMapLight as View).setOnClickListener {
            val prefs = viewModel.uiPreferences
            // Tapping the theme that is already stored does nothing, which avoids a needless
            // activity recreation.
            if (prefs.themeId != MapboxTheme.ID.LIGHT) {
                selectTheme(MapboxTheme.ID.LIGHT, immediately = false)
            }
        }
        binding.switchMapDark.setOnClickListener {
            val prefs = viewModel.uiPreferences
            if (prefs.themeId != MapboxTheme.ID.DARK) {
                selectTheme(MapboxTheme.ID.DARK, immediately = false)
            }
        }
        binding.switchMapAdvanced.apply {
            setOnClickListener {
                val prefs = viewModel.uiPreferences
                if (prefs.themeId != MapboxTheme.ID.ADVANCED) {
                    selectTheme(MapboxTheme.ID.ADVANCED, immediately = false)
                }
            }
        }

        // Each layer checkbox is given its stored value (default false) before its listener is
        // attached, so setting the initial state does not write the preference back; later toggles
        // save with apply(), which commits to memory at once and writes to disk in the background.
        binding.layersBsCheckbox.isVisible = true
        (binding.layersBsCheckbox as CheckBox).isChecked = viewModel.uiPreferences.preferences
            .getBoolean("com.cyrolix.bikeapp.preferences.UiPreferences.LAYER_BS", false)
        (binding.layersBsCheckbox as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            viewModel.uiPreferences.preferences.edit()
                .putBoolean("com.cyrolix.bikeapp.preferences.UiPreferences.LAYER_BS", isChecked)
                .apply()
        }

        (binding.layersPtCheckbox as CheckBox).isChecked = SharedPreferenceLiveData.BooleanPreferenceLiveData(
            viewModel.uiPreferences.preferences,
            "com.cyrolix.bikeapp.preferences.UiPreferences.LAYER_PT",
            false,
        ).value == true
        (binding.layersPtCheckbox as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            viewModel.uiPreferences.preferences.edit()
                .putBoolean("com.cyrolix.bikeapp.preferences.UiPreferences.LAYER_PT", isChecked)
                .apply()
        }

        // The isochrone controls are hidden, and each checkbox starts unchecked whatever value is
        // stored, so an uncheck can only follow a check made while this view exists.
        binding.isochroneGroup.isVisible = false
        viewModel.uiPreferences.isochrones
        (binding.isochroneShort as CheckBox).text = minuteLabel(5)
        (binding.isochroneShort as CheckBox).isChecked = false
        (binding.isochroneShort as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            val isochrones = viewModel.uiPreferences.isochrones
            // Checking adds this box's minute count to the stored isochrones value with +, and
            // unchecking takes it away with -; the 10 and 15 minute boxes below follow the same
            // pattern.
            viewModel.uiPreferences.isochrones = if (isChecked) isochrones + 5 else isochrones - 5
        }
        (binding.isochroneMedium as CheckBox).text = minuteLabel(10)
        (binding.isochroneMedium as CheckBox).isChecked = false
        (binding.isochroneMedium as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            val isochrones = viewModel.uiPreferences.isochrones
            viewModel.uiPreferences.isochrones = if (isChecked) isochrones + 10 else isochrones - 10
        }
        (binding.isochroneLong as CheckBox).text = minuteLabel(15)
        (binding.isochroneLong as CheckBox).isChecked = false
        (binding.isochroneLong as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            val isochrones = viewModel.uiPreferences.isochrones
            viewModel.uiPreferences.isochrones = if (isChecked) isochrones + 15 else isochrones - 15
        }

        binding.buttonLegend.isVisible = true
        binding.buttonLegend.setOnClickListener(`MeFragment$$ExternalSyntheticLambda0`(this))

        // Observation is tied to the view lifecycle so it stops when the view is destroyed, and
        // reload is requested only after the observer is registered.
        viewModel.layers.observe(viewLifecycleOwner, MergedObserver(this))
        viewModel.reload()
    }

    /**
     * Without removing the previous observer first, each new layer list would leave an older
     * PopupDialogObserver still registered on hiddenLayers, holding a stale list.
     */
    fun applyData(layers: List<MapLayer>) {
        hiddenLayersObserver?.let { viewModel.hiddenLayers.removeObserver(it) }
        val observer = PopupDialogObserver(layers, this)
        viewModel.hiddenLayers.observe(viewLifecycleOwner, observer)
        hiddenLayersObserver = observer
    }

    /**
     * Minutes become seconds (5 becomes 300) before formatting; only the first value-unit pair of
     * the result is used, joined by a space, and first() throws if the formatter returns an empty
     * list.
     */
    fun minuteLabel(i: Int) = durationFormatter.formatRideDuration(
        Duration.ofMinutes(i.toLong()).seconds
    ).first().let { String.format("%s %s", it.value, it.unit) }

    fun selectTheme(
        id: MapboxTheme.ID,
        immediately: Boolean,
    ) {
        // Each branch marks exactly one of the three text views as selected and gives only that
        // option its active icon, so the visuals always match the id passed in.
        when (id) {
            MapboxTheme.ID.DARK -> {
                binding.tvMapLight.isSelected = false
                binding.tvMapDark.isSelected = true
                binding.tvMapAdvanced.isSelected = false
                (binding.ivMapLight as ImageView).setImageResource(R.drawable.ic_light_inactive)
                (binding.ivMapDark as ImageView).setImageResource(R.drawable.ic_dark_active)
                (binding.ivMapAdvanced as ImageView).setImageResource(R.drawable.ic_advanced_inactive)
            }

            MapboxTheme.ID.LIGHT -> {
                binding.tvMapLight.isSelected = true
                binding.tvMapDark.isSelected = false
                binding.tvMapAdvanced.isSelected = false
                (binding.ivMapLight as ImageView).setImageResource(R.drawable.ic_light_active)
                (binding.ivMapDark as ImageView).setImageResource(R.drawable.ic_dark_inactive)
                (binding.ivMapAdvanced as ImageView).setImageResource(R.drawable.ic_advanced_inactive)
            }

            MapboxTheme.ID.ADVANCED -> {
                binding.tvMapLight.isSelected = false
                binding.tvMapDark.isSelected = false
                binding.tvMapAdvanced.isSelected = true
                (binding.ivMapLight as ImageView).setImageResource(R.drawable.ic_light_inactive)
                (binding.ivMapDark as ImageView).setImageResource(R.drawable.ic_dark_inactive)
                (binding.ivMapAdvanced as ImageView).setImageResource(R.drawable.ic_advanced_active)
            }
        }

        // A user choice saves the id first and then recreates MainActivity, so the new activity
        // starts with the stored theme; the safe cast means any other host activity keeps the
        // stored id without being recreated.
        if (!immediately) {
            viewModel.uiPreferences.themeId = id
            (activity as? MainActivity)?.recreate()
        }
    }

    /**
     * Contract for a receiver of the chosen theme id, separate from the preference write that
     * selectTheme performs.
     */
    interface MapStyleChooseListener {

        fun onStyleChosen(id: MapboxTheme.ID)
    }
}
