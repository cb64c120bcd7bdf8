/*
 * When the dialog is dismissed, asks the fragment's competition adapter to finish progress for
 * this competition, keyed by its id.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.DialogInterface
import com.cyrolix.bikeapp.core.data.model.Competition

class CompetitionDismissListener(
    private val fragment: GamesFragment,
    private val competition: Competition,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        fragment.competitionAdapter.finishProgress(competition.id)
    }
}
