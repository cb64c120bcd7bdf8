/*
 * Dismisses the dialog on any button click, whichever button fired; one shared instance is exposed
 * to Java as a static field for reuse.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.DialogInterface

class CancelDeleteRideFromMenuListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        @JvmField
        val INSTANCE = CancelDeleteRideFromMenuListener()
    }
}
