/*
 * Click handler that starts a coroutine in the games fragment's lifecycle scope to run
 * signUpWithCode with the dialog binding, fragment, competition and dialog.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.databinding.AppbarBinding
import kotlinx.coroutines.launch

class OpenCodeDialogClickListener(
    private val fragment: GamesFragment,
    private val dialogBinding: AppbarBinding,
    private val competition: Competition,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // onClick returns at once, and the coroutine is cancelled if the fragment's lifecycle is
        // destroyed first.
        fragment.lifecycleScope.launch {
            signUpWithCode(dialogBinding, fragment, competition, dialog)
        }
    }
}
