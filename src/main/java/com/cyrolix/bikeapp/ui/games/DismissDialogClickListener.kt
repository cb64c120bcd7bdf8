/*
 * Singleton click handler that dismisses whichever dialog was clicked, regardless of which button.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.DialogInterface

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
