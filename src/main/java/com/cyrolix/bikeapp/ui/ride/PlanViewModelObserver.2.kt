package com.cyrolix.bikeapp.ui.ride

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.premium.SubscriptionManager
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setObservedText
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.model.track.TrackHeader
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.SimilarRidesFragment
import com.cyrolix.bikeapp.ui.history.details.FunFactWrapper
import com.cyrolix.bikeapp.ui.history.share.ShareFragment
import com.cyrolix.bikeapp.ui.intro.slides.VehicleSlide
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerMapFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.SurfacePopupFragment
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostDetailFragment
import com.cyrolix.bikeapp.ui.map.forceLocationUpdate
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog
import com.cyrolix.bikeapp.ui.places.PlanPersonalizer
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorFragment
import com.cyrolix.ucdublin.R
import splitties.init.appCtx
import splitties.toast.longToast
import timber.log.Timber

/** Observer shared by several screens; [classId] selects which handler runs for [target]. */
class PlanViewModelObserver private constructor(private val classId: Int, private val target: Any) :
    Observer<Any?> {

    /**
     * Each constructor fixes the id that onChanged dispatches on, so an id must map to exactly one
     * target type or the cast in its branch fails with ClassCastException.
     */
    constructor(model: PlanViewModel) : this(0, model)
    constructor(fragment: RideDetailFragment) : this(1, fragment)
    constructor(fragment: SimilarRidesFragment) : this(2, fragment)
    constructor(fragment: ShareFragment) : this(3, fragment)
    constructor(slide: VehicleSlide) : this(4, slide)
    constructor(fragment: ExploreFragment) : this(5, fragment)
    constructor(fragment: PlannerMapFragment) : this(6, fragment)
    constructor(fragment: SurfacePopupFragment) : this(7, fragment)
    constructor(fragment: FeedPostDetailFragment) : this(8, fragment)
    constructor(dialog: MapObjectDetailDialog) : this(9, dialog)
    constructor(fragment: VehicleEditFragment) : this(11, fragment)

    /**
     * Id 12 has no branch of its own; it is handled by the final else, as is any id not listed in
     * onChanged.
     */
    constructor(fragment: VehicleTypeSelectorFragment) : this(12, fragment)

    /**
     * The emitted value is cast to the type the chosen branch expects, so each observer must only
     * be attached to a LiveData of that type.
     */
    override fun onChanged(o: Any?) {
        when (classId) {
            0 -> {
                val instance = target as PlanViewModel
                instance.rebuildPlanOrder()
            }

            1 -> {
                val instance = target as RideDetailFragment
                val data = o as FunFactWrapper?
                if (data != null &&
                    (!instance.postTrip || (instance.postTrip && instance.postTripDialogShown))
                ) {
                    // The fun fact is marked as seen under its remoteId before it is shown. The
                    // popup is then cleared, and the resulting null emission is ignored by the
                    // null check above.
                    val viewModel = instance.dataViewModel
                    viewModel.funFactPreferences.preferences.edit()
                        .putBoolean(data.remoteId, true).apply()
                    viewModel.funFactPopup.postValue(null)
                    // The seen flag is stored even when the fact text is null, so such an entry is
                    // consumed without a dialog.
                    data.funFact.fact?.let { fact ->
                        MaterialAlertDialogBuilder(instance.requireContext())
                            .setMessage(fact)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .show()
                    }
                }
            }

            2 -> {
                val instance = target as SimilarRidesFragment
                val data = o as TrackHeader?
                if (data != null) {
                    instance.binding.isochroneTitle.text = data.name
                } else {
                    Toast.makeText(
                        instance.requireContext(),
                        R.string.error_general,
                        Toast.LENGTH_SHORT
                    ).show()
                    Timber.e("couldn't load ride")
                    val navController = NavHostFragment.findNavController(instance)
                    navController.navigateUp()
                }
            }

            3 -> {
                val instance = target as ShareFragment
                // A null Resource matches no branch and leaves the views unchanged.
                when (val result = o as Resource<Uri>?) {
                    is Loading -> {
                        // The share button stays disabled from Loading until Success delivers an
                        // image.
                        instance.binding.aboutButton.visibility = View.VISIBLE
                        (instance.binding.mainLayout as MaterialButton).isEnabled = false
                    }

                    is Success -> {
                        val feedLink = instance.binding.feedLink as ImageView
                        // Coil loads the image asynchronously into feedLink; the button is enabled
                        // without waiting for the load to finish.
                        val imageLoader: ImageLoader = Coil.imageLoader(feedLink.context)
                        val request = ImageRequest.Builder(feedLink.context)
                            .data(result.data)
                            .target(feedLink)
                            .build()
                        imageLoader.enqueue(request)
                        (instance.binding.mainLayout as MaterialButton).isEnabled = true
                        instance.binding.aboutButton.setGone()
                    }

                    is Error -> {
                        instance.binding.aboutButton.setGone()
                        (instance.binding.mainLayout as MaterialButton).isEnabled = false
                        // The message depends on connectivity at the moment the error arrives, not
                        // on the error itself.
                        if (ConnectionUtils.isConnected(instance.context)) {
                            instance.showError(R.string.error_general)
                        } else {
                            instance.showError(R.string.no_connection)
                        }
                    }

                    else -> {}
                }
            }

            4 -> {
                val instance = target as VehicleSlide
                val data = o as List<Pair<ModeOfTransport, Boolean>>?
                instance.vehicleTypesAdapter.submitList(data) {
                    if (instance.shouldStartWithCustomVehicle) {
                        return@submitList
                    } else instance.select(ModeOfTransport.TRACK_BIKE)
                }
            }

            5 -> {
                val instance = target as ExploreFragment
                // A null Resource, or one without data such as Loading or Error, clears the
                // marker.
                val data = (o as Resource<Place?>?)?.data
                if (data != null) {
                    instance.displayMarker(data, true, true)
                } else {
                    instance.displayMarker(null, false, false)
                }
            }

            6 -> {
                val instance = target as PlannerMapFragment
                // A null location throws NullPointerException here, so the source must never emit
                // null.
                val data = o as SimpleLocation?
                instance.locationComponent?.forceLocationUpdate(data!!)
            }

            7 -> {
                val instance = target as SurfacePopupFragment
                // The cast is non-null, so a null Vehicle throws here.
                val data = o as Vehicle
                (instance.binding.fragmentProfileToolbar as TextView).isVisible =
                    data.name != null &&
                    instance.ridePreferences.avoidSurface == PlanPersonalizer.getSurfaceSetting(
                        data.type
                    )
                data.name?.let { name ->
                    (instance.binding.fragmentProfileToolbar as TextView).text =
                        instance.getString(R.string.cyclers_plus_banner_surface_by_bike, name)
                }
            }

            8 -> {
                val instance = target as FeedPostDetailFragment
                // Null values are ignored, so the fragment keeps showing the last post it
                // received.
                val data = o as FeedItem.Post?
                if (data != null) {
                    instance.setData(data)
                }
            }

            9 -> {
                val instance = target as MapObjectDetailDialog
                val result = o as Resource<*>
                when {
                    result is Success -> {
                        // Success clears the typed comment but does not change the send button.
                        instance.binding.newCommentText.text = null
                    }

                    result is Loading -> {
                        instance.binding.newCommentSend.isEnabled = false
                    }

                    // Network errors get their own message; every other result, including a
                    // null-free Error without a network cause, falls to the generic one below.
                    result is Error && result.isNetworkError -> {
                        instance.binding.newCommentSend.isEnabled = true
                        (instance.context ?: appCtx).longToast(R.string.no_connection)
                    }

                    else -> {
                        instance.binding.newCommentSend.isEnabled = true
                        (instance.context ?: appCtx).longToast(R.string.error_general)
                    }
                }
            }

            10 -> {
                val instance = target as ProfileActivity
                val type = o as SubscriptionManager.SubscriptionType
                instance.subscriptionManager
                instance.binding.beAHero.visibility = View.VISIBLE
                if (type != SubscriptionManager.SubscriptionType.NONE) {
                    val typeStr = if (type == SubscriptionManager.SubscriptionType.YEARLY) {
                        instance.getString(R.string.subscription_yearly)
                    } else {
                        instance.getString(R.string.subscription_monthly)
                    }
                    instance.binding.beAHero.text =
                        instance.getString(R.string.subscription_info, typeStr)
                    instance.binding.howToCancelSubscription.visibility = View.VISIBLE
                    instance.subscriptionManager
                } else {
                    instance.binding.howToCancelSubscription.setGone()
                }
            }

            11 -> {
                val instance = target as VehicleEditFragment
                val vehicle = o as Vehicle?
                if (vehicle == null || !vehicle.visible) {
                    instance.dismissInternal(false, false)
                    return
                }
                // A vehicleId of 0 marks a new vehicle; only then can the electric flag and the
                // type be chosen.
                val isCreateNewVehicle = instance.args.vehicleId == 0L

                (instance.binding.electricSwitch as SwitchMaterial).isChecked = vehicle.type.isElectric
                instance.binding.electricSwitch.isVisible = isCreateNewVehicle

                (instance.binding.nicknameInput as TextInputEditText).setObservedText(vehicle.name)
                (instance.binding.brandInput as TextInputEditText).setObservedText(vehicle.brand)

                // When editing, only the current type is offered. When creating, the offered list
                // follows the electric flag.
                val list = if (isCreateNewVehicle) {
                    if (!vehicle.type.isElectric) {
                        listOf(
                            ModeOfTransport.CITY_BIKE,
                            ModeOfTransport.ROAD_BIKE,
                            ModeOfTransport.MOUNTAIN_BIKE,
                            ModeOfTransport.FOLDING_BIKE,
                            ModeOfTransport.CARGO_BIKE,
                            ModeOfTransport.FIXIE_BIKE,
                            ModeOfTransport.HYBRID_BIKE,
                            ModeOfTransport.GRAVEL_BIKE,
                            ModeOfTransport.RECUMBENT_BIKE,
                            ModeOfTransport.SCOOTER,
                            ModeOfTransport.BIG_WHEEL_SCOOTER,
                            ModeOfTransport.OTHER
                        )
                    } else {
                        listOf(
                            ModeOfTransport.ELECTRIC_CITY_BIKE,
                            ModeOfTransport.ELECTRIC_ROAD_BIKE,
                            ModeOfTransport.ELECTRIC_BIKE,
                            ModeOfTransport.ELECTRIC_FOLDING_BIKE,
                            ModeOfTransport.ELECTRIC_CARGO_BIKE,
                            ModeOfTransport.ELECTRIC_FIXIE_BIKE,
                            ModeOfTransport.ELECTRIC_HYBRID_BIKE,
                            ModeOfTransport.ELECTRIC_GRAVEL_BIKE,
                            ModeOfTransport.ELECTRIC_RECUMBENT_BIKE,
                            ModeOfTransport.ELECTRIC_SCOOTER,
                            ModeOfTransport.OTHER
                        )
                    }
                } else {
                    listOf(vehicle.type)
                }.map { it to (it == vehicle.type) }
                instance.adapter.submitList(list) {
                    // Focus is requested after the list is committed, so the adapter update does
                    // not take it back.
                    instance.binding.nicknameInput.requestFocus()
                }

                // Battery, motor and torque fields are shown only for electric types.
                instance.binding.batteryLayout.isVisible = vehicle.type.isElectric
                // The listeners are replaced on every emission, so each picker opens with the
                // defaults for the latest vehicle type.
                instance.binding.batteryInput.setOnClickListener {
                    BatteryPowerPicker(
                        instance.requireContext(),
                        { instance.onBatteryCapacityPicked(it) },
                        null,
                        vehicle.type.defaultBatteryCapacityInWh,
                        instance.appDatabase.getHeaviestUserWeightAsHumanWeight()
                    ).show()
                }
                (instance.binding.batteryInput as TextInputEditText).setText(
                    instance.formatValue(
                        vehicle.batteryCapacityInWh,
                        R.string.watt_hours_unit
                    )
                )
                instance.binding.engineLayout.isVisible = vehicle.type.isElectric
                instance.binding.engineInput.setOnClickListener {
                    MotorPowerPicker(
                        instance.requireContext(),
                        { instance.onPowerPicked(it) },
                        null,
                        vehicle.type.defaultMotorPowerInW,
                        instance.appDatabase.getHeaviestUserWeightAsHumanWeight()
                    ).show()
                }
                (instance.binding.engineInput as TextInputEditText).setText(
                    instance.formatValue(
                        vehicle.motorPowerInW,
                        R.string.watt_unit
                    )
                )

                instance.binding.torqueLayout.isVisible = vehicle.type.isElectric
                instance.binding.torqueInput.setOnClickListener {
                    MotorTorquePicker(
                        instance.requireContext(),
                        { instance.onTorquePicked(it) },
                        null,
                        vehicle.type.defaultTorqueInNm,
                        instance.appDatabase.getHeaviestUserWeightAsHumanWeight()
                    ).show()
                }
                (instance.binding.torqueInput as TextInputEditText).setText(
                    instance.formatValue(
                        vehicle.motorTorqueInNm,
                        R.string.torque_unit
                    )
                )

                instance.binding.delete.setOnClickListener {
                    // Disabling the button before the call prevents a second delete from a
                    // repeated tap while the first is in progress.
                    instance.binding.delete.isEnabled = false
                    instance.viewModel.deleteVehicle(vehicle)
                }
                // Every new emission enables both buttons again, including after a delete attempt
                // that did not close the editor.
                instance.binding.delete.isEnabled = true
                instance.binding.save.isEnabled = true
            }

            else -> {
                val instance = target as VehicleTypeSelectorFragment
                val data = o as List<Pair<ModeOfTransport, Boolean>>?
                instance.vehicleTypesAdapter.submitList(data)
            }
        }
    }
}
