package com.cyrolix.bikeapp.ui.user.vehicle

import android.os.Parcelable
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import kotlinx.parcelize.Parcelize

/** Key of the selector's result in the home destination's saved state. */
const val TRANSPORT_OPTIONS_SELECTOR_RESULT = "transport-options-selector-result"

/**
 * What the vehicle type selector hands back: the chosen own vehicle (0 for none), the transport
 * type and whether electric types were shown.
 */
@Parcelize
data class TransportOptionsSelectorResult(
    val vehicleId: Long,
    val bikeType: ModeOfTransport,
    val electric: Boolean,
) : Parcelable {
    companion object {
        fun from(vehicleId: Long, bikeType: ModeOfTransport, electric: Boolean) =
            TransportOptionsSelectorResult(vehicleId, bikeType, electric)
    }
}
