/*
 * Shows a frameless ride-settings dialog that reads and writes battery-saver, display-info and
 * map-tilt settings, plus a route-colouring picker. onCreate pulls the preferences, view-model
 * factory and feature repository from the application's component. onCreateView inflates the
 * layout, looks up every required view and packs them into binding. onViewCreated then reads
 * binding to set each control from stored state and attach listeners that write back to
 * ridePreferences or navigationViewModel. The colouring section is built only while navigating, so
 * it depends on the view model's navigation state when the view is created.
 */
package com.cyrolix.bikeapp.ui.ride

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.databinding.DialogVehicleEditBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.ops.VersionUtils
import com.cyrolix.bikeapp.ui.ride.coloring.ColoringLegendAdapter
import com.cyrolix.bikeapp.ui.ride.dimming.NotificationService
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel
import com.cyrolix.bikeapp.views.CheckableButtonGroup
import com.cyrolix.bikeapp.views.CheckableImageButton
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.intro.IntroFragmentObserver
import com.cyrolix.bikeapp.ui.main.HomeFragmentOnClickListener
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda11
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda9
import com.cyrolix.ucdublin.R

/**
 * A DialogFragment, so the host shows it and it is rebuilt through the normal fragment lifecycle.
 */
class NavigationSettingsDialog : DialogFragment() {

    /**
     * Created once per dialog instance and only attached to the legend list on the navigating
     * path.
     */
    val coloringLegendAdapter = ColoringLegendAdapter()

    /**
     * Set in onCreate from the app component; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ridePreferences: RidePreferences

    lateinit var factory: ViewModelFactory

    /**
     * Activity-scoped, so it is the same instance other fragments of the host activity get. The
     * lazy delegate reads factory on first access, which must come after onCreate has set it; the
     * first use is in onViewCreated.
     */
    val navigationViewModel: NavigationViewModel by activityViewModels { factory }

    lateinit var persistentFeaturesRepository: PersistentFeaturesRepository

    /**
     * Assigned in onCreateView, so every use in onViewCreated sees a filled binding.
     */
    lateinit var binding: DialogVehicleEditBinding

    /**
     * Only assigned on the navigating path, so it stays uninitialized otherwise.
     */
    lateinit var planViewToggles: CheckableButtonGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the dialog frame and title and applies the custom dialog theme.
        setStyle(STYLE_NO_FRAME, R.style.AlertDialogCustom)
        // Both casts throw ClassCastException if the application or its component is of a
        // different type.
        val appComponent = ((requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent)
        factory = appComponent.viewModelFactory()
        ridePreferences = appComponent.provideRidePreferencesProvider.get()
        @Suppress("UNUSED_VARIABLE") val userPreferences = appComponent.provideUserPreferencesProvider.get()
        persistentFeaturesRepository = appComponent.persistentFeaturesRepositoryProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_navigation_settings, container, false)

        // Each lookup falls back to missingView, so a layout missing any of these ids fails at
        // once with the id's name instead of a later null error.
        val button_ok = view.findViewById<MaterialButton>(R.id.button_ok) ?: missingView(view, R.id.button_ok)
        val group_batterySaver = view.findViewById<Group>(R.id.group_batterySaver) ?: missingView(view, R.id.group_batterySaver)
        val group_coloring = view.findViewById<Group>(R.id.group_coloring) ?: missingView(view, R.id.group_coloring)
        val iv_switchDefault = view.findViewById<CheckableImageButton>(R.id.iv_switchDefault) ?: missingView(view, R.id.iv_switchDefault)
        val iv_switchPeek = view.findViewById<CheckableImageButton>(R.id.iv_switchPeek) ?: missingView(view, R.id.iv_switchPeek)
        val iv_switchSteepness = view.findViewById<CheckableImageButton>(R.id.iv_switchSteepness) ?: missingView(view, R.id.iv_switchSteepness)
        val iv_switchSurface = view.findViewById<CheckableImageButton>(R.id.iv_switchSurface) ?: missingView(view, R.id.iv_switchSurface)
        val iv_switchTraffic = view.findViewById<CheckableImageButton>(R.id.iv_switchTraffic) ?: missingView(view, R.id.iv_switchTraffic)
        val recycler_legend = view.findViewById<RecyclerView>(R.id.recycler_legend) ?: missingView(view, R.id.recycler_legend)
        val switch_batterySaver = view.findViewById<SwitchMaterial>(R.id.switch_batterySaver) ?: missingView(view, R.id.switch_batterySaver)
        val switch_batterySaverDisplayInfo = view.findViewById<SwitchMaterial>(R.id.switch_batterySaverDisplayInfo) ?: missingView(view, R.id.switch_batterySaverDisplayInfo)
        val switch_tilt = view.findViewById<SwitchMaterial>(R.id.switch_tilt) ?: missingView(view, R.id.switch_tilt)
        val switcherBackground = view.findViewById<View>(R.id.switcherBackground) ?: missingView(view, R.id.switcherBackground)
        val tv_batterySaverDisplayInfo = view.findViewById<TextView>(R.id.tv_batterySaverDisplayInfo) ?: missingView(view, R.id.tv_batterySaverDisplayInfo)
        val tv_coloringLabel = view.findViewById<TextView>(R.id.tv_coloringLabel) ?: missingView(view, R.id.tv_coloringLabel)
        val tv_switch_batterySaverDescription = view.findViewById<TextView>(R.id.tv_switch_batterySaverDescription) ?: missingView(view, R.id.tv_switch_batterySaverDescription)
        val tv_title = view.findViewById<TextView>(R.id.tv_title) ?: missingView(view, R.id.tv_title)

        // The cast requires the layout root to be a NestedScrollView; any other root throws here.
        binding = DialogVehicleEditBinding(
            view as NestedScrollView,
            button_ok,
            group_batterySaver,
            group_coloring,
            iv_switchDefault,
            iv_switchPeek,
            iv_switchSteepness,
            iv_switchSurface,
            iv_switchTraffic,
            recycler_legend,
            switch_batterySaver,
            switch_batterySaverDisplayInfo,
            switch_tilt,
            switcherBackground,
            tv_batterySaverDisplayInfo,
            tv_coloringLabel,
            tv_switch_batterySaverDescription,
            tv_title,
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.delete as MaterialButton).setOnClickListener(ProfileActivityExternalSyntheticLambda11(this))
        (binding.appbar as Group).isVisible = true

        (binding.electricSwitch as SwitchMaterial).isChecked = ridePreferences.isBatterySaverEnabled
        (binding.electricSwitch as SwitchMaterial).setOnCheckedChangeListener { _, isChecked ->
            // The dimming feature check does not gate the setting
            persistentFeaturesRepository.hasDimmingFeature()
            // The preference is written before the permission check, so the setting stays on even
            // if the user cancels the permission prompt.
            ridePreferences.isBatterySaverEnabled = isChecked
            if (isChecked) {
                (binding.brandLayout as SwitchMaterial).isEnabled = true
                // If display info is off, the warning-shown flag is reset to false, matching the
                // rule below where that flag follows the display-info switch.
                if (!(binding.brandLayout as SwitchMaterial).isChecked) {
                    ridePreferences.setBatterySaverWarningShown(false)
                }
                // NotificationManager.isNotificationListenerAccessGranted exists only from API 27,
                // so older devices check instead whether this package is among the enabled
                // listener packages.
                val permissionNeeded = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    val notificationManager = activity?.getSystemService(
                        Context.NOTIFICATION_SERVICE
                    ) as? NotificationManager
                    val cn = NotificationService.getComponentListener(requireContext())
                    // A missing NotificationManager is treated as access not granted, so the
                    // prompt is shown.
                    notificationManager == null || !notificationManager.isNotificationListenerAccessGranted(cn)
                } else {
                    !NotificationManagerCompat.getEnabledListenerPackages(
                        requireContext()
                    ).contains(requireContext().packageName)
                }

                // The positive button opens the system screen for granting access, and cancel just
                // closes the prompt; neither changes the stored preference.
                if (permissionNeeded) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.battery_saver_permission_message)
                        .setPositiveButton(R.string.battery_saver_permission_action) { _, _ ->
                            VersionUtils.startNotificationPermissionActivity(
                                requireActivity()
                            )
                        }
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                }

                // Called on every switch-on, whether or not the prompt appeared.
                navigationViewModel.onUserInteraction()
            } else {
                // Switching off cancels battery saver in the view model and disables the
                // display-info switch but keeps its checked state.
                navigationViewModel.cancelBatterySaver()
                (binding.brandLayout as SwitchMaterial).isEnabled = false
            }
        }

        (binding.brandLayout as SwitchMaterial).isEnabled = ridePreferences.isBatterySaverEnabled
        (binding.brandLayout as SwitchMaterial).isChecked = ridePreferences.isSaverDisplayInfoEnabled
        (binding.brandLayout as SwitchMaterial).setOnCheckedChangeListener { _, isChecked ->
            // The dimming feature check does not gate the setting
            persistentFeaturesRepository.hasDimmingFeature()
            // Display info and the warning-shown flag are always written with the same value.
            ridePreferences.isSaverDisplayInfoEnabled = isChecked
            ridePreferences.setBatterySaverWarningShown(isChecked)
        }
        // The tilt switch is always shown, even when not navigating.
        with(binding.engineLayout as SwitchMaterial) {
            isVisible = true
            // A null LiveData value counts as not tilted.
            isChecked = navigationViewModel.isTiltedMap.value == true
            // The listener is attached after isChecked is set, so the initial state does not call
            // setTiltedMapChange.
            setOnCheckedChangeListener { _, isChecked ->
                navigationViewModel.setTiltedMapChange(isChecked)
            }
        }

        // The colouring controls exist only during navigation, and this is read once at view
        // creation.
        if (navigationViewModel.isNavigating) {
            (binding.batteryInput as Group).setVisible()
            // Flexbox lays legend items out in wrapping rows, centred on each row.
            val layoutManager = FlexboxLayoutManager(requireContext())
            layoutManager.justifyContent = JustifyContent.CENTER
            binding.bikeTypeRecyclerView.layoutManager = layoutManager
            binding.bikeTypeRecyclerView.adapter = coloringLegendAdapter
            // The legend starts hidden.
            binding.bikeTypeRecyclerView.isVisible = false
            // The five colouring buttons are grouped before the observer and click listeners are
            // attached below.
            planViewToggles = CheckableButtonGroup(
                arrayOf(
                    binding.brandInput as CheckableImageButton,
                    binding.engineInput as CheckableImageButton,
                    binding.batteryLayout as CheckableImageButton,
                    binding.torqueInput as CheckableImageButton,
                    binding.nicknameInput as CheckableImageButton
                )
            )

            // The current colouring checks its button and shows its legend.
            navigationViewModel.coloringData.observe(viewLifecycleOwner, IntroFragmentObserver(this))

            (binding.brandInput as CheckableImageButton).setOnClickListener(RideActivityClickListener(27, this))
            (binding.engineInput as CheckableImageButton).setOnClickListener(RideActivityClickListener(this))
            (binding.batteryLayout as CheckableImageButton).setOnClickListener(HomeFragmentOnClickListener(this))
            (binding.torqueInput as CheckableImageButton).setOnClickListener(GamesFragmentExternalSyntheticLambda3(this))
            (binding.nicknameInput as CheckableImageButton).setOnClickListener(ProfileActivityLambda9(this))
        } else {
            (binding.batteryInput as Group).setGone()
            // Off the navigating path both the colouring group and the legend are hidden, and
            // planViewToggles and the colouring observer are never set up.
            binding.bikeTypeRecyclerView.setGone()
        }
    }
}

/**
 * Returns Nothing, so each lookup using the elvis fallback above has a non-null type.
 */
private fun missingView(view: View, id: Int): Nothing {
    // getResourceName turns the numeric id into its resource name for the message.
    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
