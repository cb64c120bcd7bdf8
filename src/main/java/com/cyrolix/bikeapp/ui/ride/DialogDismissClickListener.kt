/*
 * Dismisses the clicked dialog whatever button was pressed; INSTANCE is a shared listener exposed
 * as a static field.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.DialogInterface

class DialogDismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }

    companion object {
        @JvmField
        val INSTANCE = DialogDismissClickListener()
    }
}
