/*
 * Closes the attached dialog, whichever button was pressed.
 */
package com.cyrolix.bikeapp.ui.games.ranking

import android.content.DialogInterface

object LeaderboardFilterDialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
