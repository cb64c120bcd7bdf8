/*
 * show returns as soon as the dialog is displayed and does not wait for input.
 */
package com.cyrolix.bikeapp.ui.user

import androidx.appcompat.app.AlertDialog

class SyncAndMergeDialogShower(private val dialog: AlertDialog) {
    suspend fun show() {
        dialog.show()
    }
}
