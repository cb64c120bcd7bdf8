/*
 * Dispatches dialog button clicks for three callers. The chosen constructor stores its target with
 * an id, and onClick switches on that id to flag a login abort, share a planned route, or delete
 * the edited vehicle and close the editor. The which argument is never consulted, so the listener
 * should only be attached to the button meant to trigger that action.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginFlowClickListener private constructor(
    id: Int,
    private val fragment: Any,
) : DialogInterface.OnClickListener {

    constructor(abortLogin: Ref.BooleanRef) : this(0, abortLogin)
    constructor(fragment: RouteDetailsFragment) : this(1, fragment)
    constructor(fragment: VehicleEditFragment) : this(2, fragment)

    private val id = id

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> {
                // marks the running login as aborted
                val abortLogin = fragment as Ref.BooleanRef
                Timber.d("canceling sync")
                // This only sets the shared flag. The login code holding the same Ref must check
                // it in order to stop.
                abortLogin.element = true
            }
            1 -> {
                // handled in RouteDetailsFragment
                fragment as RouteDetailsFragment
                // A null intent from the view model means no activity is started.
                fragment.planViewModel.createShareRideIntent()?.let { fragment.startActivity(it) }
            }
            2 -> {
                // handled in VehicleEditFragment
                fragment as VehicleEditFragment
                val viewModel = fragment.viewModel
                val vehicle = viewModel.edited.value
                if (vehicle != null) {
                    val vehicleRepository = viewModel.vehicleRepository
                    // The delete is launched in the repository's scope rather than the fragment's,
                    // so it keeps running after the fragment is dismissed just below.
                    vehicleRepository.scope.launch { vehicleRepository.delete(vehicle) }
                }
                // Both dismissals happen even when no vehicle was being edited.
                dialog.dismiss()
                fragment.dismiss()
            }
        }
    }
}
