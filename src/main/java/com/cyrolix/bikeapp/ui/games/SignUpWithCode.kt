/*
 * Submits a competition sign-up with the code typed into a dialog and reports the outcome. Inside
 * a coroutine that runs only while the fragment is resumed, it reads the code field and has the
 * competitions view model check the sign-up on the IO dispatcher. It then clears the adapter's
 * progress for that competition and shows a confirmation dialog or a snackbar according to the
 * result. The code dialog is dismissed after every result.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.cyrolix.bikeapp.api.backend.CompetitionSignUpInfo
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.databinding.AppbarBinding
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionsViewModel
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

fun signUpWithCode(
    dialogBinding: AppbarBinding,
    view: GamesFragment,
    competition: Competition,
    dialog: DialogInterface,
) {
    view.lifecycleScope.launchWhenResumed {
        // The cast requires the binding's appbar view to be a TextInputEditText; any other view
        // type throws ClassCastException.
        val inputtedCode =
            (dialogBinding.appbar as TextInputEditText).text.toString()
        Timber.i("Inserted user code: %s", inputtedCode)
        val result = withContext(Dispatchers.IO) {
            view.competitionViewModel.checkSignUpCompetition(
                CompetitionSignUpInfo(
                    competition.id,
                    inputtedCode,
                )
            )
        }
        // Progress is cleared before the branch, so every result, including AlreadySigned, ends
        // this competition's progress state.
        view.competitionAdapter.finishProgress(competition.id)
        when (result) {
            is CompetitionsViewModel.SignUpResult.SigningUp -> {
                MaterialAlertDialogBuilder(view.requireContext())
                    .setMessage(view.getString(R.string.competition_signedup_dialog, ""))
                    .setPositiveButton(view.getString(R.string.ok), null)
                    .show()
            }

            is CompetitionsViewModel.SignUpResult.AlreadySignedAnother -> {
                view.setSnackbar(R.string.competition_just_one)
            }

            is CompetitionsViewModel.SignUpResult.NoConnection -> {
                view.setSnackbar(R.string.competition_no_connection)
            }

            is CompetitionsViewModel.SignUpResult.Error -> {
                view.setSnackbar(R.string.competition_error_general)
            }

            is CompetitionsViewModel.SignUpResult.AlreadySigned -> {}
        }
        dialog.dismiss()
    }
}
