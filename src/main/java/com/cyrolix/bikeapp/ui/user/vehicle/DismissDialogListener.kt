/*
 * Closes whichever dialog it is attached to, whichever button was pressed.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
