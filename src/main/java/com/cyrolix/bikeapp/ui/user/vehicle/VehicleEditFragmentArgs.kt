/*
 * Carries a single vehicle id as navigation arguments for the vehicle edit screen. fromBundle
 * reads the id from a Bundle and uses 0 when the key is missing.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.os.Bundle

import androidx.navigation.NavArgs

class VehicleEditFragmentArgs(
    public val vehicleId: Long = 0L
) : NavArgs {
    /**
     * Two instances are equal exactly when their vehicleId values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleEditFragmentArgs) return false
        if (this.vehicleId != other.vehicleId) return false
        return true
    }

    override fun hashCode(): Int {
        val result: Int = vehicleId.hashCode()
        return result
    }

    override fun toString(): String = "VehicleEditFragmentArgs(vehicleId=$vehicleId)"

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): VehicleEditFragmentArgs {
            bundle.setClassLoader(VehicleEditFragmentArgs::class.java.getClassLoader())
            var vehicleId: Long = 0L
            if (bundle.containsKey("vehicleId")) {
                vehicleId = bundle.getLong("vehicleId")
            }
            return VehicleEditFragmentArgs(vehicleId)
        }
    }
}
