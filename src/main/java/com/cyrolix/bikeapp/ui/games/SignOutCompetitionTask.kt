package com.cyrolix.bikeapp.ui.games

import androidx.lifecycle.lifecycleScope
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionsViewModel
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the sign-out from a competition in a coroutine,
 * communicates with [CompetitionsViewModel] and handles its response.
 *
 * @param competitionId identification of the competition not full competition object
 */
fun signOutCompetitionTask(
    view: GamesFragment,
    competitionId: String,
) = view.lifecycleScope.launchWhenResumed {
        // The sign-out runs on the IO dispatcher; the result is handled back on the main thread.
        val result = withContext(Dispatchers.IO) {
            view.competitionViewModel.signOutCompetition(competitionId)
        }
        // Progress ends for every result, before any branch runs.
        view.competitionAdapter.finishProgress(competitionId)
        when (result) {
            is CompetitionsViewModel.SignOutResult.SigningOut -> {
                // Only a successful sign-out updates the list item; other results leave it
                // unchanged.
                view.competitionAdapter.updateItem(result.competition, result.competitionState)
                view.setSnackbar(R.string.competition_signedout_dialog)
            }

            is CompetitionsViewModel.SignOutResult.NoConnection -> {
                view.setSnackbar(R.string.competition_no_connection)
            }

            is CompetitionsViewModel.SignOutResult.Error -> {
                view.setSnackbar(R.string.competition_error_general)
            }
        }
    }
