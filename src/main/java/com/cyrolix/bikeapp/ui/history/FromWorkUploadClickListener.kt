/*
 * Handles a tap that sends a ride to a competition track as the "from" trip. With classId 0 it
 * first shows a confirmation dialog whose send button hands off to RideDetailUploadClickListener.
 * Any other classId uploads at once, labelled "trip_from".
 */
package com.cyrolix.bikeapp.ui.history

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.cyclenow.competitions.CompetitionTrack
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.ui.games.RideDetailUploadClickListener
import com.cyrolix.ucdublin.R

class FromWorkUploadClickListener(
    val fragment: RideDetailFragment,
    val record: FullRecord,
    val track: CompetitionTrack,
    // 0: ask for confirmation first, otherwise upload directly
    val classId: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                // The cancel button gets a null listener, so it only closes the dialog through the
                // default button handling and uploads nothing.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setMessage(R.string.competition_testing_upload)
                    .setPositiveButton(
                        R.string.send,
                        RideDetailUploadClickListener(fragment, record, track)
                    )
                    .setNegativeButton(R.string.cancel, null).show()
            }
            else -> fragment.uploadToCompetition(record, track, "trip_from")
        }
    }
}
