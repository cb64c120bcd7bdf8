/*
 * Handles a click on the fragment's competition upload control for one record and competition
 * track. When variant is 0 it first shows a confirmation dialog whose send button hands the same
 * fragment, record and track to CompetitionDialogClickListener, while cancel has no listener and
 * just closes the dialog; any other variant calls uploadToCompetition at once with null as its
 * third argument.
 */
package com.cyrolix.bikeapp.ui.history

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.cyclenow.competitions.CompetitionTrack
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.ucdublin.R

class RideDetailFragmentClickListener(
    private val fragment: RideDetailFragment,
    private val record: FullRecord,
    private val competitionTrack: CompetitionTrack,
    private val variant: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (variant) {
            // Variant 0 asks for confirmation before uploading the ride
            0 -> MaterialAlertDialogBuilder(fragment.requireContext())
                .setMessage(R.string.competition_testing_upload)
                .setPositiveButton(
                    R.string.send,
                    CompetitionDialogClickListener(fragment, record, competitionTrack)
                )
                .setNegativeButton(R.string.cancel, null)
                .show()
            else -> fragment.uploadToCompetition(record, competitionTrack, null)
        }
    }
}
