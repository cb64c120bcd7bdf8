/*
 * Holds the three navigation arguments of RideFeedbackDialog and rebuilds them from a Bundle.
 * fromBundle reads each key on its own and uses 0L, false or NO_ACTION when that key is absent, so
 * an empty Bundle gives the all-default arguments. equals, hashCode and toString all cover the
 * same three fields, which gives the class value semantics like a data class.
 */
package com.cyrolix.bikeapp.ui.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class RideFeedbackDialogArgs(
    val headerId: Long = 0L,
    val rideJustFinished: Boolean = false,
    val action: RideFeedbackDialog.Action = RideFeedbackDialog.Action.NO_ACTION
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RideFeedbackDialogArgs) return false
        if (this.headerId != other.headerId) return false
        if (this.rideJustFinished != other.rideJustFinished) return false
        if (this.action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        var result = headerId.hashCode()
        // A Boolean adds 1 or 0. For example, headerId 5 with rideJustFinished true gives 5*31+1 =
        // 156 before action is mixed in.
        result = 31 * result + (if (rideJustFinished) 1 else 0)
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "RideFeedbackDialogArgs(headerId=$headerId, rideJustFinished=$rideJustFinished, action=$action)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RideFeedbackDialogArgs {
            val headerId: Long
            // The class loader is set before any read so that the stored action value can be
            // rebuilt with this app's classes.
            bundle.classLoader = RideFeedbackDialogArgs::class.java.classLoader
            if (bundle.containsKey("headerId")) {
                headerId = bundle.getLong("headerId")
            } else {
                headerId = 0L
            }
            val rideJustFinished: Boolean
            if (bundle.containsKey("rideJustFinished")) {
                rideJustFinished = bundle.getBoolean("rideJustFinished")
            } else {
                rideJustFinished = false
            }
            val action: RideFeedbackDialog.Action
            if (bundle.containsKey("action")) {
                // The Action type must be storable in a Bundle; otherwise the call throws
                // UnsupportedOperationException.
                if (!Parcelable::class.java.isAssignableFrom(RideFeedbackDialog.Action::class.java) && !Serializable::class.java.isAssignableFrom(
                        RideFeedbackDialog.Action::class.java
                    )
                ) {
                    throw UnsupportedOperationException(RideFeedbackDialog.Action::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected instead of falling back to
                // NO_ACTION, unlike a missing key.
                action = bundle.get("action") as RideFeedbackDialog.Action?
                    ?: throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
            } else {
                action = RideFeedbackDialog.Action.NO_ACTION
            }
            return RideFeedbackDialogArgs(headerId, rideJustFinished, action)
        }
    }
}
