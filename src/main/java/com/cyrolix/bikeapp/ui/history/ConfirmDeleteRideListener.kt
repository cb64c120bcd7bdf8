/*
 * Confirms deletion of a ride. On click it logs a delete analytics event, deletes through the
 * fragment's dataViewModel, shows a long toast and dismisses the dialog. It can be built for
 * either RideDetailFragment or RideDetailsFragment. Both branches run the same steps in the same
 * order against their own fragment type.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.DialogInterface
import android.widget.Toast
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment
import com.cyrolix.ucdublin.R

class ConfirmDeleteRideListener : DialogInterface.OnClickListener {
    // 0: RideDetailFragment, 1: RideDetailsFragment
    val classId: Int
    /**
     * Typed Any and cast back in onClick according to classId, so it always matches the
     * constructor that set classId.
     */
    val fragment: Any
    val showGenericMessage: Boolean

    constructor(fragment: RideDetailFragment, showGenericMessage: Boolean) {
        classId = 0
        this.fragment = fragment
        this.showGenericMessage = showGenericMessage
    }

    constructor(fragment: RideDetailsFragment, showGenericMessage: Boolean) {
        classId = 1
        this.fragment = fragment
        this.showGenericMessage = showGenericMessage
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        val type = AnswersType.ALL
        // The choice between the generic and the specific deletion text is made once and shared by
        // both branches.
        val message =
            if (showGenericMessage) R.string.record_was_deleted_generic else R.string.record_was_deleted
        // Both branches log the same event name, so analytics cannot tell which fragment the
        // deletion came from.
        when (classId) {
            0 -> {
                val rideDetailFragment = fragment as RideDetailFragment
                AnswersUtils.logEvent(type, "TrackedRideMenu", "DeleteTrack")
                rideDetailFragment.dataViewModel.delete()
                // requireContext throws if the fragment is no longer attached, so this click must
                // arrive while the fragment is attached.
                Toast.makeText(rideDetailFragment.requireContext(), message, Toast.LENGTH_LONG).show()
                dialog.dismiss()
            }
            else -> {
                val rideDetailsFragment = fragment as RideDetailsFragment
                AnswersUtils.logEvent(type, "TrackedRideMenu", "DeleteTrack")
                rideDetailsFragment.dataViewModel.delete()
                Toast.makeText(rideDetailsFragment.requireContext(), message, Toast.LENGTH_LONG).show()
                dialog.dismiss()
            }
        }
    }
}
