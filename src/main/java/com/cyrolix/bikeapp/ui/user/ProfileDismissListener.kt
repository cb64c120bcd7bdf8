/*
 * Dialog button handler whose only action is to dismiss the clicked dialog.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface

object ProfileDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
