/*
 * Describes a source of device heading that pushes degree values to callbacks until they are
 * removed.
 */
package com.cyrolix.bikeapp.location.bearing

interface RotationData {
    interface Callback {
        /**
         * Give angle in degrees.
         */
        fun onRotationUpdate(bearing: Float)
    }

    fun requestRotationUpdates(callback: Callback)

    fun removeRotationUpdates(callback: Callback)
}
