/*
 * Routes a dialog button click to one of two actions, chosen by which constructor built the
 * listener. One action uploads a ride record to a competition track through RideDetailFragment.
 * The other submits a user code for a competition from CompetitionsFragment. The fields are typed
 * Any so one class can hold either set of arguments. onClick casts them back to the types that
 * match classId.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.cyclenow.competitions.CompetitionTrack
import com.cyrolix.bikeapp.databinding.AppbarBinding
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionsFragment
import com.cyrolix.bikeapp.ui.games.competitions.submitUserCode
import kotlinx.coroutines.launch

class CompetitionDialogClickListener : DialogInterface.OnClickListener {
    // 0: upload a ride to a competition, 1: submit a competition code
    val classId: Int
    /**
     * Typed Any, like item and competition, and cast back in onClick by classId; the three fields
     * and classId must come from the same constructor or the casts throw.
     */
    val fragment: Any
    val item: Any
    val competition: Any

    constructor(fragment: CompetitionsFragment, binding: AppbarBinding, competition: Competition) {
        classId = 1
        this.fragment = fragment
        item = binding
        this.competition = competition
    }

    constructor(fragment: RideDetailFragment, record: FullRecord, track: CompetitionTrack) {
        classId = 0
        this.fragment = fragment
        item = record
        competition = track
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId) {
            0 -> {
                val rideDetailFragment = fragment as RideDetailFragment
                val record = item as FullRecord
                val track = competition as CompetitionTrack
                // Passes null as the trip label, unlike the button listeners in this package,
                // which pass "trip_from" or "trip_to".
                rideDetailFragment.uploadToCompetition(record, track, null)
            }
            else -> {
                val competitionsFragment = fragment as CompetitionsFragment
                val binding = item as AppbarBinding
                val selectedCompetition = competition as Competition
                // The code submission runs in the fragment's lifecycle scope, so it is cancelled
                // if the fragment is destroyed. The dialog is passed along rather than dismissed
                // here.
                competitionsFragment.lifecycleScope.launch {
                    competitionsFragment.submitUserCode(binding, selectedCompetition, dialog)
                }
            }
        }
    }
}
