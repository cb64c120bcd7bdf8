/*
 * Handles the OK press of the sign-up dialog. It reads the typed code, has the view model check
 * the sign-up on the IO dispatcher, clears the item's progress, reports the outcome and then
 * dismisses the dialog. As an extension of CompetitionsFragment, it relies on the fragment's
 * viewModel, competitionAdapter and setSnackbar.
 */
package com.cyrolix.bikeapp.ui.games.competitions

import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.cyrolix.bikeapp.api.backend.CompetitionSignUpInfo
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.databinding.AppbarBinding
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionsViewModel.SignUpResult
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun CompetitionsFragment.submitUserCode(dialogBinding: AppbarBinding, competition: Competition, dialog: DialogInterface) {
    // The view bound as appbar is cast to TextInputEditText; an empty field gives an empty code,
    // which is still sent.
    val userCode = (dialogBinding.appbar as TextInputEditText).text.toString()
    Timber.v("Inserted user code: %s", userCode)
    val result: SignUpResult = withContext(Dispatchers.IO) {
        viewModel.checkSignUpCompetition(CompetitionSignUpInfo(competition.id, userCode))
    }
    competitionAdapter.finishProgress(competition.id)
    // requireContext throws if the fragment has been detached by the time a SigningUp result
    // arrives.
    if (result is SignUpResult.SigningUp) {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setMessage(getString(R.string.competition_signedup_dialog, ""))
        builder.setPositiveButton(getString(R.string.ok), null)
        builder.show()
    } else if (result is SignUpResult.AlreadySignedAnother) {
        setSnackbar(R.string.competition_just_one)
    } else if (result is SignUpResult.NoConnection) {
        setSnackbar(R.string.competition_no_connection)
    } else if (result is SignUpResult.Error) {
        setSnackbar(R.string.competition_error_general)
    } else if (result is SignUpResult.AlreadySigned) {
    }
    // Reached after every result type, including AlreadySigned, which shows nothing.
    dialog.dismiss()
}
