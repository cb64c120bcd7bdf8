/*
 * Dialog button listener that only dismisses the dialog it belongs to, whatever button was
 * pressed; the companion holds one reusable instance.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.DialogInterface

class CancelDialogListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }

  companion object {
    val INSTANCE: CancelDialogListener = CancelDialogListener()
  }
}
