/*
 * Dialog click handler that hands a ride record and a competition track to the ride detail
 * fragment's upload.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.DialogInterface
import com.cyrolix.bikeapp.cyclenow.competitions.CompetitionTrack
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.ui.history.RideDetailFragment

class RideDetailUploadClickListener(
    private val fragment: RideDetailFragment,
    private val record: FullRecord,
    private val track: CompetitionTrack,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Every button runs the same upload because which is ignored, and the last argument is
        // always "trip_from".
        fragment.uploadToCompetition(record, track, "trip_from")
    }
}
