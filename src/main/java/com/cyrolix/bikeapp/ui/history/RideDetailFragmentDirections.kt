/*
 * Builds the navigation actions that leave the ride detail screen, each pairing a fixed action id
 * with a Bundle of its arguments. The companion factories only wrap their parameters in the
 * matching data class and return it typed as NavDirections, so callers hand the result to
 * navigation without seeing the concrete class. Every getArguments call creates a new Bundle and
 * always writes headerId, even when it holds the default 0.
 */
package com.cyrolix.bikeapp.ui.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cyrolix.ucdublin.R
import java.io.Serializable

class RideDetailFragmentDirections {
    data class ActionRideDetailFragmentToRideDetailsFragment(
        val headerId: Long = 0L
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_rideDetailFragment_to_rideDetailsFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("headerId", this.headerId)
                return result
            }
    }

    data class ActionRideDetailFragmentToRideFeedbackDialog(
        val headerId: Long = 0L,
        val rideJustFinished: Boolean = false,
        val action: RideFeedbackDialog.Action = RideFeedbackDialog.Action.NO_ACTION
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_rideDetailFragment_to_rideFeedbackDialog

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("headerId", this.headerId)
                result.putBoolean("rideJustFinished", this.rideJustFinished)
                // The action is stored as a Parcelable if its class implements Parcelable,
                // otherwise as a Serializable; if it implements neither, no action key is written
                // and the receiver sees none.
                if (Parcelable::class.java.isAssignableFrom(RideFeedbackDialog.Action::class.java)
                ) {
                    result.putParcelable("action", this.action as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RideFeedbackDialog.Action::class.java)
                ) {
                    result.putSerializable("action", this.action as Serializable)
                }
                return result
            }

        /**
         * Combines fields with factor 31 over the same three properties the data class compares,
         * keeping equals and hashCode consistent; for example headerId 7 and rideJustFinished true
         * give 7, then 31 × 7 + 1 = 218, then 31 × 218 plus the action's hash.
         */
        override fun hashCode(): Int {
            var result = headerId.hashCode()
            result = 31 * result + (if (rideJustFinished) 1 else 0)
            result = 31 * result + action.hashCode()
            return result
        }
    }

    data class ActionRideDetailFragmentToRideShareFragment(
        val headerId: Long = 0L
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_rideDetailFragment_to_rideShareFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("headerId", this.headerId)
                return result
            }
    }

    companion object {
        fun actionRideDetailFragmentToRideDetailsFragment(headerId: Long = 0L):
                NavDirections = ActionRideDetailFragmentToRideDetailsFragment(headerId)

        fun actionRideDetailFragmentToRideFeedbackDialog(headerId: Long = 0L, rideJustFinished: Boolean = false, action: RideFeedbackDialog.Action = RideFeedbackDialog.Action.NO_ACTION):
                NavDirections = ActionRideDetailFragmentToRideFeedbackDialog(headerId, rideJustFinished, action)

        fun actionRideDetailFragmentToRideShareFragment(headerId: Long = 0L): NavDirections =
            ActionRideDetailFragmentToRideShareFragment(headerId)
    }
}
